/*
 * Runs one of many unrelated actions, chosen by kind, as a parameterless function. Each branch
 * casts payload to the type it needs, so a payload of the wrong type fails with
 * ClassCastException. The return value depends on the branch: a built object, a value read from
 * payload, Unit, or null. Any kind not listed, including a negative one, is handled as an
 * Http2Connection.
 */
package app.serialization

import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Bundle
import android.webkit.WebChromeClient
import java.io.IOException
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.util.concurrent.CancellationException
import to.telnetor.android.ui.author.viewmodels.ImageViewerViewModel
import to.telnetor.android.ui.login.viewmodels.SendUserNameViewModel
import to.telnetor.android.ui.profile.viewmodels.NotificationsSettingsViewModel

class ThunkRunner(
    val kind: Int,
    val payload: Any?
) : () -> Any? {
    override fun invoke(): Any? =
        when (kind) {
            0 -> buildSerialDescriptor(
                "to.telnetor.android.ui.videoview.VkVideoContext",
                PolymorphicKind.SEALED,
                emptyArray(),
                SealedClassBuilder(payload as SealedClassSerializer, 0)
            )
            1 -> ArrayIterableHelper.asList(payload as Array<*>)
            2 -> (payload as Iterable<*>).iterator()
            3 -> {
                val encoder = payload as FrameClockRecomposer
                // The awaiter is taken under the lock whether or not shutdown follows. If the
                // state is ShuttingDown or lower, a CancellationException is thrown and the
                // awaiter is dropped without being resumed.
                val awaiter = synchronized(encoder.lock) {
                    val pending = encoder.takeAwaiter()
                    if (encoder.state.value <= RecomposerState.ShuttingDown) {
                        throw CancellationException("Recomposer shutdown; frame clock awaiter will never resume")
                            .apply { initCause(encoder.failure) }
                    }
                    pending
                }
                // Resumption happens after the lock is released, so code resumed by the awaiter
                // does not run while encoder.lock is held. A null awaiter is skipped.
                awaiter?.resumeWith(Result.success(Unit))
                Unit
            }
            4 -> {
                val descriptorHolder = payload as DescriptorHolder
                ObjectDescriptors.build(payload as DescriptorHolder, descriptorHolder.typeParameters)

            }
            5 -> {
                val vm = payload as ImageViewerViewModel
                ImageDecoder(
                    vm.blogId,
                    vm.postsRepository,
                    MessageItemMapper(
                        AppHelpers.getApplicationInstance(),
                        1
                    ),
                    AppHelpers.getAppDatabase()
                )

            }
            6 -> (payload as TargetViewState).progress
            7 -> {
                val stateReleasable = payload as PlayerController
                stateReleasable.release(stateReleasable.player)
                Unit
            }
            8 -> (payload as SendUserNameViewModel).handleEvent(LoginEventNone)
            9 -> (payload as ResultState).publish(Unit)
            10 -> (payload as WebChromeClient.CustomViewCallback).onCustomViewHidden()
            11 -> {
                (payload as HostHolder).handler().post(PostRunnable(payload as HostHolder))
                Unit
            }
            12 -> {
                // Yields null when the size is unspecified or empty. Otherwise the owner resolves
                // it.
                val size = (payload as SizeHolder)
                // 9205357640488583168 is the packed value of an unspecified size
                if (size.size.value.packed != 9205357640488583168L && !size.size.value.isEmpty()) {
                    size.owner.resolve(size.size.value)
                } else {
                    null
                }
            }
            13 -> (payload as NotificationsSettingsViewModel).handleEvent(NotificationsEventNone)
            14 -> {
                val profileSettings = ((payload as ProfileHolder).target as ProfileStore).profile
                // The flag is cleared inside use, so the editor is closed even if the assignment
                // throws.
                profileSettings.edit().use { profileSettings.requireNameAfterLogin = false }
                Unit
            }
            15 -> {
                val controller = payload as CastController
                val systemService: AudioManager = controller.application.getSystemService(AudioManager::class.java)
                val request = AudioFocusRequest.Builder(1)
                    .setAudioAttributes(AudioAttributes.Builder().setUsage(1).setContentType(3).build())
                    .setOnAudioFocusChangeListener(AudioFocusListener(3, controller))
                    .setAcceptsDelayedFocusGain(true)
                    .build()
                // Only builds the request and wraps it with the AudioManager. Nothing in this
                // branch asks for focus.
                AudioFocusHolder(systemService, request)
            }
            16 -> {
                val valueHolder = payload as ValueHolder
                // A null value throws IllegalArgumentException before the saver is called.
                valueHolder.saver.save(valueHolder, valueHolder.value ?: throw IllegalArgumentException("Value should be initialized"))
            }
            17 -> {
                val database = payload as BundleHolder
                Bundle().also {
                    database.writer.apply(it)
                }.takeUnless { it.isEmpty }
            }
            18 -> {
                val database = payload as FileUploader
                // The watcher is returned at once, while the flush coroutine started on the IO
                // dispatcher keeps running in the uploader's scope.
                TableWatcher(listOf("UploadFiles"), database.database, emptyMap(), ProcessorHolder(28)).also {
                    CoroutineLauncher.launch(database.scope, AppSchedulers.ioDispatcher, null, FileUploader.FlushUploadsCoroutine(it, null), 2)
                }
            }
            19 -> {
                val poster = payload as SnapshotHolder
                do {
                    synchronized(poster.lock) {
                        // synchronized is reentrant, so an onChanged call that re-enters this
                        // branch on the same thread finds the flag set and skips draining. The
                        // outer loop still repeats while hasPendingChanges reports more work.
                        if (!poster.flag) {
                            poster.flag = true
                            try {
                                val scopeMaps = poster.scopeMaps
                                val content = scopeMaps.content
                                val count = scopeMaps.size
                                var i = 0
                                // Only the first size entries of content are scopes. With zero
                                // scopes the body does nothing.
                                while (i < count) {
                                    val scopeMap = content[i] as ObservedScope
                                    val invalidated = scopeMap.invalidated
                                    val onChanged = scopeMap.onChanged
                                    invalidated.forEach { onChanged(it) }
                                    // Clearing after the callbacks means each invalidated item
                                    // reaches onChanged once per pass.
                                    invalidated.clear()
                                    i++
                                }
                            } finally {
                                // Resetting the flag in finally keeps later calls from being
                                // blocked when a callback throws.
                                poster.flag = false
                            }
                        }
                    }
                } while (poster.hasPendingChanges())
                Unit
            }
            20 -> {
                val certificateSource = (payload as CertificateSource).certificates()
                val arrayList = ArrayList<Certificate>(certificateSource.size)
                for (element in certificateSource) {
                    // Each entry is cast individually, so any certificate that is not X509 throws
                    // ClassCastException.
                    arrayList.add(element as X509Certificate)
                }
                arrayList
            }
            // A null payload yields null and dispose is not called.
            21 -> (payload as Disposable?)?.dispose()
            22 -> (payload as FloatStateHolder).value.toFloat()
            23 -> (payload as ListStateHolder).source.state.value as List<Any>
            24 -> (payload as Float).toFloat()
            25 -> {
                val continuation = (payload as DismissHolder).continuation
                // Only an active continuation is resumed, so a second call does nothing. The
                // branch still returns true.
                if (continuation.isActive) continuation.resumeWith(Result.success(DismissResult.Dismissed))
                true
            }
            26 -> {
                val postStatementHolder = payload as PostStatementHolder
                // Reads the current value and passes it back to update. The two calls happen in
                // that order on the same holder.
                postStatementHolder.update(postStatementHolder.current())
                Unit
            }
            else -> {
                payload as Http2Connection
                try {
                    payload.writer.settings(2, false, 0)
                } catch (e: IOException) {
                    payload.close(
                        ErrorCode.PROTOCOL_ERROR,
                        ErrorCode.PROTOCOL_ERROR, e
                    )
                }
                Unit
            }
        }
}
