/*
 * Packs many small, unrelated actions into one no-argument callable: kind selects the action and
 * target supplies its object. Value-producing branches return directly, and side-effect branches
 * fall through to return Unit. Any kind outside 0 to 28 opens target as a FileInputStream. The
 * secondary constructor always uses kind 9 with a weak reference.
 */
package app.functions2

import android.app.ActivityOptions
import android.app.PendingIntent
import android.app.RemoteAction
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.util.Log
import androidx.lifecycle.viewModelScope
import app.animation.AnimationPreset
import app.cache.entities.PhotoEntity
import app.callbacks3.FetchPostsLambda
import app.collect.FeedHandler
import app.comment.actions.ScreenRefreshEvent
import app.common.state.AudioFocusHolder
import concurrency.AppSchedulers
import app.content.ContentList
import app.coroutines.CoroutineLauncher
import app.db.dao.PhotoDao
import app.donate.ScreenStateLoaded
import app.events.EventDispatcher
import app.exceptions.IllegalBranchException
import app.feed.FeedStateHolder
import app.feed2.ImagesToView
import app.feed2.VisibilityFractionHandler
import app.flow2.StateStore
import app.io.ResourceHolder
import app.layout.LayoutCoordinates
import app.math.FloatMath
import app.measure.MeasureCache
import app.media2.VideoTrack
import app.post.coroutines.PostPinToggleContinuation
import app.post.screen.PostScreenCallback
import app.post.screen.PostScreenState
import app.result.ResultWrapper
import app.sync.flow.FlowSnapshot
import app.sync.flow.ScrollMeasurement
import app.ui4.IntSize
import app.ui4.SizeProvider
import app.util.NumberClamp
import app.videoview.AudioFocusListener
import app.videoview.ExoPlayerWrapper
import app.videoview.IdleState
import app.videoview.PlayerSourceOwner
import app.videoview.PlayerState2
import app.videoview.PreparingState
import app.videoview.StoppedState
import app.videoview.VkPlayerSource
import app.videoview.VkPlayerWrapper
import app.videoview.WorkingState
import com.vk.id.VKID
import com.vk.id.internal.di.VKIDDeps
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.lang.ref.WeakReference
import kotlin.math.abs
import to.telnetor.android.ui.BaseViewModel
import to.telnetor.android.ui.donate.DonateViewModel
import to.telnetor.android.ui.post.viewmodels.PostPinViewModel
import to.telnetor.android.ui.root.viewmodels.RootViewModel
import to.telnetor.android.ui.video.VideosViewModelBase

/**
 * target must have the type that its kind's branch casts to; otherwise invoke fails with a
 * ClassCastException.
 */
class SwitchFunction0(val kind: Int, val target: Any?) : () -> Any? {

    // The owner is not kept; only the weak reference is used.
    constructor(ref: WeakReference<*>, owner: PlayerSourceOwner?) : this(9, ref)

    /**
     * Kinds 2, 11, 14, 15, 24 and 25 only have side effects and end at the final return of Unit.
     */
    override fun invoke(): Any? {
        when (kind) {
            // Returns target unchanged, only cast.
            0 -> return this.target as Array<Pair<*, *>>
            1 -> return VKID.b(target as VKIDDeps)
            2 -> {
                (target as DonateViewModel).updateState(ScreenStateLoaded)
            }

            // Gives true only when the current feed handler holds no items.
            3 -> return if (((target as FeedStateHolder).state.value as FeedHandler).count() == 0) true else false
            4 -> return (target as VideosViewModelBase).createSource()
            5 -> return (target as BaseViewModel<*, *>).toString()
            6 -> return audioFocusHolderOf(target as ExoPlayerWrapper)

            7 -> return "track " + (target as VideoTrack)
            8 -> return (target as VkPlayerWrapper).describeFull()
            9 -> {
                // Returns the source only while its player is working, stopped or preparing
                val videoLoader = (target as WeakReference<*>).get() as VkPlayerSource?
                val source2 =
                    videoLoader?.playerWrapper?.state?.source?.value as PlayerState2?
                val m: Int

                // m records the decision: Working, Stopped and Preparing keep the source (m 1),
                // while Idle or null drop it (m 0).
                if (source2 is WorkingState
                    || source2 is StoppedState
                    || source2 == PreparingState
                ) {
                    m = 1
                } else {
                    // Null covers a cleared reference, a missing wrapper or a missing state, so
                    // these return null. Any other state type throws.
                    if (source2 != IdleState && source2 != null) throw IllegalBranchException(0)
                    m = 0
                }

                return if (m == 0) null else videoLoader
            }

            10 -> return (target as MeasureCache).measure()
            11 -> {
                val event = (target as androidx.compose.foundation.lazy.layout.b).j
                if (event != null) {
                    EventDispatcher.dispatch(event)
                }
            }

            12 -> return target as LayoutCoordinates
            // Find-or-create: the first call saves a PhotoEntity with server id "empty", and later
            // calls return the stored row instead of creating another.
            13 -> {
                val it = target as PhotoDao

                var empty = it.findByServerId("empty")

                if (empty == null) {
                    empty = PhotoEntity()

                    empty.url = ""
                    empty.serverId = "empty"

                    it.saveRow(empty)
                }

                return empty
            }

            14 -> {
                (target as PostScreenCallback).invoke(ScreenRefreshEvent)
            }

            // Starts the pin-toggle coroutine on the view model's scope with the main dispatcher
            // and returns Unit without waiting for it.
            15 -> {
                val it = (target as PostPinViewModel)
                CoroutineLauncher.launch(
                    it.viewModelScope,
                    AppSchedulers.mainDispatcher,
                    null,
                    PostPinToggleContinuation(it, null),
                    2
                )
            }

            16 -> return target as RootViewModel
            17 -> return target as ContentList
            18 -> return ScrollMeasurement(target as FetchPostsLambda, 0.0f)
            19 -> return (target as FlowSnapshot).snapshot()
            20 -> return IntSize((target as SizeProvider).packedSize())
            21 -> return (target as IOException).toString()
            22 -> return target as StateStore
            23 -> return (target as ResultWrapper).unwrap()
            24 -> {
                (target as ResourceHolder).close()
            }

            // On API 34 and higher, the intent is sent with options that allow a background
            // activity start, and a cancelled intent is only logged. Below API 34 it is sent
            // without options, and a CanceledException propagates to the caller.
            25 -> {
                val pendingIntent = (target as RemoteAction).actionIntent

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    try {
                        val options = ActivityOptions.makeBasic()
                        pendingIntent.send(AnimationPreset.allowBackgroundActivityStart(options).toBundle())
                    } catch (cre: PendingIntent.CanceledException) {
                        Log.e(
                            "TextClassification",
                            "error sending pendingIntent: $pendingIntent error: $cre"
                        )
                    }
                } else {
                    pendingIntent.send()
                }
            }

            26 -> return (target as PostScreenState).debounce.currentValue()
            27 -> {
                val fractionFloat =
                    abs(((target as VisibilityFractionHandler)
                        .visibilityFraction.value as Number).toFloat())

                // Below 0.8 stays at 0.8, above 0.95 becomes 1.0, in between scales linearly
                return if (!(fractionFloat < 0.8f)) {
                    if (fractionFloat > 0.95f) 1.0f else FloatMath.remap(fractionFloat, 0.8f, 1.3333335f, 0.8f)
                } else {
                    0.8f
                }
            }

            28 -> {
                // The start index is passed with bounds 0 and urls.size - 1; for example, five
                // urls give bounds 0 and 4.
                return MeasureCache(
                    NumberClamp.clamp(
                        (target as ImagesToView).beginWithIndex,
                        0,
                        (target as ImagesToView).urls.size - 1
                    )
                )
            }

            else -> return FileInputStream(target as File)
        }
        // Reached only by the side-effect branches; every other branch returns earlier.
        return Unit
    }
}
