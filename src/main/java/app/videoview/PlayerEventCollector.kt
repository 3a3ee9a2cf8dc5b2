/*
 * Routes every value collected from a flow into the shared VkGlobalState, and the kind fixed at
 * construction decides what that value means. Source values publish the video state, source data
 * and views. Control signals resume, pause, stop or seek the current player and write a
 * diagnostics line afterwards. Kill and refresh events are handed to coroutines on
 * viewModel.scope, so emit returns without waiting for them. The Boolean kind enters or leaves
 * picture-in-picture. Every branch reads videoViewState and the player afresh on each emit rather
 * than caching them.
 */
package app.videoview

import androidx.lifecycle.Lifecycle
import app.ui.helpers.AppHelpers
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import playerseek.seekBackward
import playerseek.seekForward
import playerstate.isPlaying
import app.navigation.VkVideoRoute
import to.telnetor.android.ui.videoview.PauseReason
import to.telnetor.android.ui.videoview.VkVideoRecentlyWatchedOnStartAction
import to.telnetor.android.ui.videoview.VkVideoViewMode
import app.blog.model.FastForward
import app.blog.model.Pause
import app.blog.model.Resume
import app.blog.model.Rewind
import videoevents.Stop
import app.blog.model.StopSignalType
import app.blog.model.VideoStreamKillEnded
import app.blog.model.VkVideoKillByVid

/**
 * Dispatches on kind, and each kind expects its own value type: 0 SourceState?, 1 Source, 3
 * VkVideoKillByVid, 4 VideoStreamKillEnded, 5 StopSignalType, 6 ErrorType2, any other kind
 * Boolean; kind 2 ignores the value. A value of the wrong type throws ClassCastException.
 */
class PlayerEventCollector(val viewModel: VkGlobalState, val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // A null SourceState, or a holder without a view, sets all three published values
                // below to null, so stale views are not left behind.
                val sourceHolder = (value as SourceState?)?.sourceHolder
                viewModel.videoState.value = sourceHolder?.state
                viewModel.suspendedStateMutable.value =
                    sourceHolder?.getVideoView()?.view
                // suspendedState gets a view only when the holder is also a PipSuspender; any
                // other holder publishes null here, even though suspendedStateMutable above still
                // receives its view.
                viewModel.suspendedState.value =
                    sourceHolder?.run { (this as? PipSuspender)?.view }
            }
            1 -> {
                val sourceData = value as Source
                viewModel.sourceStore.data.value = sourceData
            }
            2 -> {
                // The emitted value is not read; each emission of this kind simply pauses with
                // CONTROLLER_STOP.
                viewModel.pauseWithReason(PauseReason.CONTROLLER_STOP)
            }
            3 -> {
                val event = value as VkVideoKillByVid
                // The kill is launched as its own coroutine on viewModel.scope. It can still be
                // running after this emit has returned and the next value is being handled.
                viewModel.scope.launch(block = KillVideoByVidContinuation(viewModel, event))
            }
            4 -> {
                viewModel.scope.launch(
                    block = RefreshContinuation(viewModel, value as VideoStreamKillEnded),
                )
            }
            5 -> {
                run {
                    when (val event = value as StopSignalType) {
                         Resume -> {
                             val localS = viewModel.videoViewState
                             val localPd = localS?.state
                             val localplayer = localPd?.player?.value
                             // Resume does nothing to playback when there is no player. For a
                             // Suspended state, that holder's pending job is cancelled first, so
                             // it cannot act after playback restarts.
                             if (localplayer != null) {
                                 if (localS is Suspended) {
                                     val deferred = localS.holder.job
                                     deferred.cancel(CancellationException("playback resumed"))
                                 }
                                 // A PlaybackRequest is always told to play. A VideoPlayer plays
                                 // only when its playback state is not already playing, so a
                                 // repeated Resume does not call play twice.
                                 when (localplayer) {
                                     is PlaybackRequest -> {
                                         localplayer.play()
                                     }
                                     is VideoPlayer -> {
                                         // The state value is cast to PlayerState2; any other type
                                         // here throws ClassCastException out of emit.
                                         if(!((localplayer.playback().state.value as PlayerState2).isPlaying()))
                                         {
                                             localplayer.play()
                                         }
                                     }
                                 }
                             }


                             // The log line is written even when there was no player to resume;
                             // the event id then falls back to an empty string.
                             AppHelpers.diagnostics().log(
                                 msg = "VkVideo.EventAction.Resume",
                                 event = "${localplayer?.getPostUnit()?.id ?: ""}",
                                 info = "${VkGlobalState.describe(viewModel.videoViewState)},lifecycle=${viewModel.lifecycleState()},pip=${viewModel.isInPip()}"
                             )
                            }
                         is Pause -> {
                             // The state is read before pauseWithReason runs, so the logged post
                             // id is the one that was current when the signal arrived.
                             val localPd =  viewModel.videoViewState?.state
                             viewModel.pauseWithReason(event.reason)
                             AppHelpers.diagnostics().log(
                                 msg = "VkVideo.EventAction.Pause",
                                 event = "${localPd?.postUnit?.id ?: ""}",
                                 info = "${VkGlobalState.describe(viewModel.videoViewState)},lifecycle=${viewModel.lifecycleState()},pip=${viewModel.isInPip()}"
                             )
                         }
                         Stop -> {
                             val localVVS = viewModel.videoViewState
                             if (localVVS != null) {
                                 // Both branches stop playback before clearing the source. Only in
                                 // picture-in-picture is a PlaybackInitJob(2) launched afterwards.
                                 // With no videoViewState nothing is stopped, but the log is still
                                 // written.
                                 if (viewModel.isInPip()) {
                                     viewModel.stopPlayback()
                                     viewModel.clearSource()
                                     viewModel.scope.launch(block = PlaybackInitJob(2))
                                 } else {
                                     viewModel.stopPlayback()
                                     viewModel.clearSource()
                                 }
                             }
                             // The event id comes from the state captured before clearing, while
                             // describe reads videoViewState again after clearing.
                             AppHelpers.diagnostics().log(
                                 msg = "VkVideo.EventAction.Stop",
                                 event = "${localVVS?.state?.postUnit?.id ?: ""}",
                                 info = "${VkGlobalState.describe(viewModel.videoViewState)},lifecycle=${viewModel.lifecycleState()},pip=${viewModel.isInPip()}"
                             )
                         }
                         // Seeking moves 15000 ms, that is 15 seconds, and only a VideoPlayer can
                         // seek. For a PlaybackRequest or no player, res stays null and is logged
                         // as "seek=null".
                         FastForward -> {
                                 val localPd =  viewModel.videoViewState?.state
                                 val localValue = localPd?.player?.value
                                 val localPlayer = localValue as? VideoPlayer
                                 val res = localPlayer?.seekForward(15000L)
                             AppHelpers.diagnostics().log(
                                 msg = "VkVideo.EventAction.Forward",
                                 event = localValue?.getPostUnit()?.id ?: "",
                                 info = "seek=$res,${VkGlobalState.describe(viewModel.videoViewState)},lifecycle=${viewModel.lifecycleState()},pip=${viewModel.isInPip()}"
                             )
                            }
                        Rewind -> {
                             val localPd =  viewModel.videoViewState?.state
                             val localValue = localPd?.player?.value
                             val localPlayer = localValue as? VideoPlayer
                             // This mirrors FastForward with the same 15000 ms step, but it moves
                             // backward.
                             val res = localPlayer?.seekBackward(15000L)
                             AppHelpers.diagnostics().log(
                                 msg = "VkVideo.EventAction.Rewind",
                                 event = localValue?.getPostUnit()?.id ?: "",
                                 info = "seek=$res,${VkGlobalState.describe(viewModel.videoViewState)},lifecycle=${viewModel.lifecycleState()},pip=${viewModel.isInPip()}"
                             )
                            }
                    }
                }
            }
            6 -> {
                // SHOW_ERROR_ALERT is the only case handled, so this kind can only trigger the
                // error alert.
                when (value as ErrorType2) {
                    ErrorType2.SHOW_ERROR_ALERT -> {
                        viewModel.showErrorAlert()
                    }
                }
            }
            else -> {
                (value as Boolean).let {
                    // This handles the Boolean kind: true requests picture-in-picture, and false
                    // tears it down, but only if it was enabled.
                    viewModel.run {
                        val localVs = videoViewState
                        val localPip = pips
                        val sleepManager = pip
                        val pipEnabled = isPipEnabled
                        if (it){
                            localVs?.let {
                                // Without a current state or a vid, nothing happens. With a vid,
                                // pipEnabled becomes true even when canShowPip refuses and no
                                // navigation to PIP_SCREEN takes place.
                                it.state.postUnit.vid?.let { vid ->
                                    if (canShowPip(localVs)) {
                                        navigator.navigate(
                                            VkVideoRoute(
                                                it.state.sourceId,
                                                vid,
                                                VkVideoViewMode.PIP_SCREEN,
                                                onStartAction = VkVideoRecentlyWatchedOnStartAction.NONE
                                            )
                                        )
                                    }
                                    pipEnabled.value = true
                                }
                            }
                        } else if (pipEnabled.value){
                            // The player is paused with PIP_CLOSED only when it is a VideoPlayer
                            // that is playing and the lifecycle is below STARTED. A
                            // PlaybackRequest or a started lifecycle leaves playback alone.
                            localVs?.let {
                                val localPlayer = it.state?.run {
                                    player.value
                                }
                                if (localPlayer != null &&   localPlayer !is PlaybackRequest && !lifecycleState().isAtLeast(Lifecycle.State.STARTED)){
                                    when(localPlayer){
                                        is VideoPlayer ->{
                                            if(localPlayer.playback().state.value.isPlaying()){
                                                localPlayer.pause(PauseReason.PIP_CLOSED)
                                            }
                                        }
                                    }
                                }
                            }
                            // The isInitialized checks ensure teardown only touches holders that
                            // already exist, rather than creating them just to detach.
                            if(localPip.isInitialized()) {
                                localPip.value?.attach(null)
                            }
                            if(sleepManager.isInitialized()) {
                                // The listener is removed from boundPlayer before that field is
                                // nulled; reversing the order would leave the listener registered
                                // on the old player.
                                sleepManager.value?.run {
                                    target.callback = null
                                    val listener = playerListener
                                    boundPlayer?.removeListener(listener)
                                    bind(null)
                                    boundPlayer = null
                                }
                            }
                            // This is set last, after teardown. A false value arriving while
                            // pipEnabled is already false skips this whole branch.
                            pipEnabled.value = false
                        }
                    }
               }
           }
        }
    }
}
