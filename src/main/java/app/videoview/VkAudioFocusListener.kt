/*
 * Turns audio focus changes into pause and resume calls on a VkPlayerWrapper and keeps its state
 * in step with them. On loss it pauses and marks an active working state inactive. On gain, when
 * ExoPlayer is buffering or ready, it marks the state active and resumes. Each state change goes
 * through the wrapper's stateFlow. logStateChange and analytics hear of it only when the new state
 * differs, and a released state is only logged. Loss with ducking allowed changes nothing, and a
 * gain that cannot resume ends in logAudioFocusAbandon.
 */
package app.videoview

import android.media.AudioManager
import android.util.Log
import player.PlaybackState2
import to.telnetor.android.ui.videoview.PlayingStateStat

/**
 * The video player wrapper's audio focus listener (AudioFocusListener's kind 1, moved here
 * unchanged so that the other kinds' users do not pull in the wrapper); x is the VkPlayerWrapper.
 */
class VkAudioFocusListener(
    private val x: Any
) : AudioManager.OnAudioFocusChangeListener {
    override fun onAudioFocusChange(res: Int) {
        // x must be a VkPlayerWrapper: any other object fails with a ClassCastException on the
        // first focus change.
        val wrapper = x as VkPlayerWrapper
        val resStr = audioFocusChangeName(res)
        // Every change is logged first, including the ignored and unknown codes.
        wrapper.logger.logEvent("VkVideo.OnePlayer.AudioFocus.Change", "res=$resStr,state=${wrapper.describeState()}")
        when (res) {
            -3 -> {}
            -1, -2 -> {
                // Transient loss (-2) and permanent loss (-1) take the same path and differ only
                // in the reason that analytics receives.
                val reason = if (res == -2) AudioFocusLossTransient.instance else AudioFocusLoss.instance
                // changeReason is set only around this pause() call and cleared after, so it tags
                // just this pause.
                wrapper.changeReason = reason
                wrapper.playerImpl.pause()
                wrapper.changeReason = null
                val old = wrapper.stateFlow.value
                if (old is ReleasedState) {
                    wrapper.logger.logEvent("VkVideo.OnePlayer.StateChangeReleased", null)
                } else {
                    // Only an active working state becomes inactive; an inactive or other state is
                    // kept as it is, so newState equals old and nothing is logged or reported.
                    val newState = if (old is WorkingState && old.isActive) {
                        // The inactive state's buffering flag comes from the wrapped player's
                        // state.
                        val active = wrapper.wrappedPlayer.state == PlaybackState2.BUFFERING
                        WorkingState(false, active)
                    } else old
                    if (newState != old) {
                        wrapper.logStateChange(old, newState)
                        wrapper.analytics.onStateChanged(newState, reason)
                    }
                    wrapper.stateFlow.value = newState
                }
            }
            1 -> {
                // The gain path checks ExoPlayer's own playbackState rather than the wrapper's
                // stateFlow before anything else.
                val w = wrapper.wrappedPlayer.exoPlayer.playbackState
                // ExoPlayer states 2 and 3 are buffering and ready; any other state counts as
                // unexpected.
                if (w != 2 && w != 3) {
                    val mediaName = "VkPlayerWrapper[${wrapper.playerId}]: " + "onAudioFocusChange gain unexpected state ${wrapper.describeState()}"
                    Log.println(Log.ERROR, "[OkVideo]", mediaName)
                    wrapper.logger.logEvent("VkVideo.OnePlayer.AudioFocus.Change.Gain.UnexpectedState", "res=$resStr,state=${wrapper.describeState()}")
                } else {
                    val old = wrapper.stateFlow.value
                    when (old) {
                        is WorkingState -> {
                            // An already active state is only noted in the log; the state is still
                            // rewritten and resume() still runs.
                            if (old.isActive) {
                                wrapper.logger.logEvent("VkVideo.OnePlayer.AudioFocus.Change.Gain.WasActive", "res=$resStr,state=${wrapper.describeState()}")
                            }
                            // This reason marks the start as coming from focus gain for the
                            // playing-state statistics.
                            val reason = PlayingStateStat.ChangeReason.Start.START_OR_RESUME_FOCUS_GAIN
                            val current = wrapper.stateFlow.value
                            if (current !is ReleasedState) {
                                // The buffering flag again comes from the wrapped player, so
                                // gaining focus while buffering gives WorkingState(true, true).
                                val active = wrapper.wrappedPlayer.state == PlaybackState2.BUFFERING
                                val newState = WorkingState(true, active)
                                if (newState != current) {
                                    wrapper.logStateChange(current, newState)
                                    wrapper.analytics.onStateChanged(newState, reason)
                                }
                                wrapper.stateFlow.value = newState
                            } else {
                                // Even when released, resume() below is still called and the
                                // method returns.
                                wrapper.logger.logEvent("VkVideo.OnePlayer.StateChangeReleased", null)
                            }
                            // Playback starts after the new state is published. The return keeps
                            // focus and skips abandonAudioFocus.
                            wrapper.playerImpl.resume()
                            return
                        }
                        else -> {
                            // A gain while the state is not a WorkingState, for example released,
                            // does not resume and falls through to the abandon log.
                            val mediaName = "VkPlayerWrapper[${wrapper.playerId}]: " + "onAudioFocusChange gain inconsistent state ${wrapper.describeState()}"
                            Log.println(Log.ERROR, "[OkVideo]", mediaName)
                            wrapper.logger.logEvent("VkVideo.OnePlayer.AudioFocus.Change.Gain.InconsistentState", "res=$resStr,state=${wrapper.describeState()}")
                        }
                    }
                }
                // Reached only when gain could not resume: ExoPlayer was in an unexpected state,
                // or the wrapper's state was not working.
                wrapper.logAudioFocusAbandon()
            }
            else -> {
                // Any other code, such as the transient gain kinds, only writes an error line and
                // touches neither the player nor the state.
                Log.println(Log.ERROR, "[OkVideo]", "unknown focus change $res")
            }
        }
    }
}
