/*
 * Maps an integer task id, fixed at construction, to one job that runs when invoke is called. Ids
 * 0, 2 and 3 start or schedule background work and return Unit without waiting for it to finish.
 * Most other ids build a new value on each call and return it, such as a started HandlerThread, a
 * certificate set, Compose state, a screen Rect, a counter reference or a serializer; a few ids
 * return fixed strings. The file-level suppressions and the opt-in let it build EnumSerializer and
 * ObjectSerializer directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.background

import app.sync2.collectScope
import app.sync3.PushSyncWorkerFactory
import app.ui.helpers.AppHelpers
import work.scheduleUserWork
import app.model.periods.PeriodKey
import app.model.periods.RootKey
import app.model.periods.TagsKey
import app.videoview.VideoContext
import textfield.ContentLambda
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.serializer
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import to.telnetor.android.domain.interactors.CounterReference
import to.telnetor.android.domain.work.auth.UserRelatedWork
import to.telnetor.android.ui.debug.viewmodels.DebugScreenViewModel
import to.telnetor.android.ui.videoview.VkVideoRecentlyWatchedOnStartAction
import to.telnetor.android.ui.videoview.VkVideoViewMode
import android.os.HandlerThread

/**
 * Each taskId selects one job, and the result is that job's value; ids without a job of their own
 * (outside 0 to 28, and 1, 4 and 20) do nothing and return Unit.
 */
class InitTask(@JvmField val taskId: Int) : () -> Any? {

    /**
     * Ignores the view model and selects task 3, the collection on the IO dispatcher.
     */
    constructor(model: DebugScreenViewModel) : this(3)

    override fun invoke(): Any? {
        // GlobalScope is tied to no lifecycle, so the coroutine that id 0 launches outlives
        // whatever made this call.
        val scope = GlobalScope
        when (taskId) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                scope.launch(block = VideoRecentlyWatchedCoroutine(2, null) as suspend CoroutineScope.() -> Unit)
                return Unit
            }
            2 -> {
                // With APPEND_OR_REPLACE, new unique work is chained after any pending work of the
                // same name, or replaces that chain if it failed or was cancelled.
                val workPolicy = ExistingWorkPolicy.APPEND_OR_REPLACE
                // The work may only run while a network connection is available.
                val networkType = NetworkType.CONNECTED
                val lambda = ContentLambda(
                    false,
                    networkType,
                    "push_message_sync_work_tag_",
                    workPolicy,
                    1,
                )
                val factory = PushSyncWorkerFactory
                scheduleUserWork(
                    UserRelatedWork.failureResult,
                    factory,
                    lambda,
                )
                return Unit
            }
            3 -> {
                // Each call makes a new scope that is kept nowhere, so nothing here can cancel the
                // collection afterwards.
                CoroutineScope(Dispatchers.IO).launch {
                    collectScope()
                }
                return Unit
            }
            5 -> {
                return AppHelpers.getPlayerVideoSettings()
            }
            6 -> {
                // The thread is started before it is returned, so callers can take its looper at
                // once; it runs at the audio thread priority.
                return HandlerThread(
                    "ov-playback-thread",
                    android.os.Process.THREAD_PRIORITY_AUDIO,
                ).apply { start() }
            }
            8 -> {
                // Self-signed certificate for localhost that is also the only trusted one.
                val heldCertificate = HeldCertificate.Builder()
                    .commonName("localhost")
                    .addSubjectAlternativeName("localhost")
                    .addSubjectAlternativeName("localhost.localdomain")
                    .build()
                // The same certificate both identifies this side and is the only trusted root, so
                // a client using this set accepts only a peer that presents it.
                return HandshakeCertificates.Builder()
                    .heldCertificate(heldCertificate)
                    .addTrustedCertificate(heldCertificate.certificate)
                    .build()
            }
            9 -> {
                // Each call returns a new state holder that starts as false; id 12 gives the same
                // kind of holder.
                return androidx.compose.runtime.mutableStateOf(false)
            }
            10 -> {
                // The rectangle spans from (0, 0) to the screen size, for example 1080 by 2400
                // gives Rect(0, 0, 1080, 2400).
                val rect = android.graphics.Rect()
                    .apply {
                        // Left and top stay 0 from the no-argument Rect constructor, so only right
                        // and bottom are set.
                        val state = AppHelpers.getScreenMetrics().size
                        right = state.width
                        bottom = state.height
                    }
                return rect
            }
            11 -> {
                // Ids 11 and 18 both wrap the component's single atomicCounter in a new
                // CounterReference, so both references share one count.
                return CounterReference(
                    AppHelpers.getApplicationInstance()
                        .component()
                        .atomicCounter,
                )
            }
            12 -> {
                return androidx.compose.runtime.mutableStateOf(false)
            }
            13 -> return Unit
            // Ids 14 to 16 return fixed label strings and do no work.
            14 -> return "AutoStartEffect invoke"
            15 -> return "VkVideo horizontal fullscreen adjust enter"
            16 -> return "VkVideo horizontal fullscreen adjust exit"
            // The Animatable starts at 0f.
            17 -> return androidx.compose.animation.core.Animatable(0f)
            18 -> {
                return CounterReference(
                    AppHelpers.getApplicationInstance()
                        .component()
                        .atomicCounter,
                )
            }
            19 -> return "select page_size*page_count\n" +
                "    from pragma_page_size as s\n" +
                "    join pragma_page_count as c"
            21 -> {
                // A serializer for a list of strings.
                return kotlinx.serialization.builtins.ListSerializer(String.serializer())
            }
            22 -> {
                // The sealed serializer of VideoContext (blog, message, post and video stream
                // subclasses), as the serialization plugin builds it.
                return VideoContext.serializer()
            }
            23 -> {
                // values() yields the constants in declaration order, and the serializer encodes
                // each constant by its index in that array.
                return kotlinx.serialization.internal.EnumSerializer(
                    "to.telnetor.android.ui.videoview.VkVideoViewMode",
                    VkVideoViewMode.values(),
                )
            }
            24 -> {
                return kotlinx.serialization.internal.EnumSerializer(
                    "to.telnetor.android.ui.videoview.VkVideoRecentlyWatchedOnStartAction",
                    VkVideoRecentlyWatchedOnStartAction.values(),
                )
            }
            25 -> {
                // ObjectSerializer always decodes to the one PeriodKey instance and writes it as
                // an empty structure under the given serial name; ids 26 and 27 do the same for
                // RootKey and TagsKey.
                return kotlinx.serialization.internal.ObjectSerializer(
                    "to.telnetor.android.ui.feed.filter.dialog.FeedFilterDialogNavigation.Period",
                    PeriodKey.INSTANCE,
                    arrayOf<Annotation>(),
                )
            }
            26 -> return kotlinx.serialization.internal.ObjectSerializer(
                "to.telnetor.android.ui.feed.filter.dialog.FeedFilterDialogNavigation.Root",
                RootKey.INSTANCE,
                arrayOf<Annotation>(),
            )
            27 -> return kotlinx.serialization.internal.ObjectSerializer(
                "to.telnetor.android.ui.feed.filter.dialog.FeedFilterDialogNavigation.Tags",
                TagsKey.INSTANCE,
                arrayOf<Annotation>(),
            )
            28 -> {
                // The state starts out holding null.
                return androidx.compose.runtime.mutableStateOf(null)
            }
            else -> return Unit
        }
    }
}
