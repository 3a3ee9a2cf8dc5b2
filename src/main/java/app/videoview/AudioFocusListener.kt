/*
 * Routes system audio focus changes to one of two handlers, picked at construction. With kind 0
 * the target is an ExoPlayerWrapper: each change is logged first, then focus loss stops playback
 * and moves the wrapper's shared playerState to inactive, and focus gain restarts it. Any other
 * kind hands the event to a CastAudioFocusListener built around the same target. The stateNotifier
 * hears of a change only when the new state does not equal the old one, but playerState is written
 * in either case.
 */
package app.videoview

import android.media.AudioManager
import android.util.Log
import app.cast.playback.CastAudioFocusListener
import app.player6.PlayerState
import player.PlaybackState2
import to.telnetor.android.ui.videoview.PlayingStateStat

/**
 * kind picks what x is: 0 is ExoPlayerWrapper, and any other value is PlayerController (the cast
 * controller's listener).
 */
class AudioFocusListener(
    private val kind: Int,
    private val x: Any
) : AudioManager.OnAudioFocusChangeListener {
    /**
     * res is an AudioManager focus code. -3 (a transient loss that allows ducking) is ignored, -1
     * and -2 (permanent and transient loss) pause playback, 1 (gain) resumes it, and any other
     * value is only logged as an error.
     */
    override fun onAudioFocusChange(res: Int) {
        if (kind == 0) {
            val w = x as ExoPlayerWrapper
            val notifier = w.stateNotifier
            val m = w.playerState
            val r = w.player
            val aid = w.wrapperId
            val u = w.logger
            val resStr = audioFocusChangeName(res)
            u.logEvent("VkVideo.Exo.AudioFocus.Change", "res=$resStr,state=${w.stateString()}")
            when (res) {
                -3 -> {}
                -1, -2 -> {
                    val reason = if (res == -2) AudioFocusLossTransient.instance else AudioFocusLoss.instance
                    // The pause reason is recorded only when playback was requested, so a loss
                    // that arrives while already paused keeps the earlier reason.
                    if (r.playWhenReady) {
                        w.pauseReason = reason
                        r.playWhenReady = false
                    }
                    val old = m.value
                    if (old == ReleasedState) {
                        u.logEvent("VkVideo.Exo.UpdateChangeReleased", null)
                    } else {
                        // Only an active WorkingState turns inactive. For example,
                        // WorkingState(true, false) becomes WorkingState(false, isBuffering()),
                        // while an inactive or non-working state is kept as it is.
                        val newState = if (old is WorkingState && old.isActive) {
                            WorkingState(false, w.isBuffering())
                        } else old
                        if (newState != old) {
                            w.logStateChange(old, newState)
                            notifier.onStateChanged(newState, reason)
                        }
                        m.value = newState
                    }
                }
                1 -> {
                    // Gain is acted on only while buffering or in playback state 3. Otherwise the
                    // change is logged as unexpected and focus is given up below.
                    if (!w.isBuffering() && r.playbackState != 3) {
                        val mediaName = "ExoPlayerWrapper[$aid]: " + "onAudioFocusChange gain unexpected state ${w.describeState()}"
                        Log.println(Log.ERROR, "[OkVideo]", mediaName)
                        u.logEvent("VkVideo.Exo.AudioFocus.Change.Gain.UnexpectedState", "res=$resStr,state=${w.stateString()}")
                    } else {
                        val old = m.value
                        when (old) {
                            is WorkingState -> {
                                if (old.isActive) {
                                    u.logEvent("VkVideo.Exo.AudioFocus.Change.Gain.WasActive", "res=$resStr,state=${w.stateString()}")
                                }
                                val reason = PlayingStateStat.ChangeReason.Start.START_OR_RESUME_FOCUS_GAIN
                                val current = m.value
                                if (current != ReleasedState) {
                                    val newState = WorkingState(true, w.isBuffering())
                                    if (newState != current) {
                                        w.logStateChange(current, newState)
                                        notifier.onStateChanged(newState, reason)
                                    }
                                    m.value = newState
                                } else {
                                    u.logEvent("VkVideo.Exo.UpdateChangeReleased", null)
                                }
                                // Playback is requested again after the state update, with the
                                // pause reason reset, and the method returns so that focus is
                                // kept.
                                if (!r.playWhenReady) {
                                    w.pauseReason = PlayingStateStat.ChangeReason.Unknown
                                    r.playWhenReady = true
                                }
                                return
                            }
                            else -> {
                                val mediaName = "ExoPlayerWrapper[$aid]: " + "onAudioFocusChange gain inconsistent state ${w.describeState()}"
                                Log.println(Log.ERROR, "[OkVideo]", mediaName)
                                u.logEvent("VkVideo.Exo.AudioFocus.Change.Gain.InconsistentState", "res=$resStr,state=${w.stateString()}")
                            }
                        }
                    }
                    // Reached on any gain that did not find a WorkingState, so the wrapper
                    // releases focus it has no use for.
                    w.abandonAudioFocus()
                }
                else -> {
                    Log.println(Log.ERROR, "[OkVideo]", "unknown focus change $res")
                }
            }
            return
        }

        // A new cast listener is made for each event, and nothing of it is kept between calls.
        CastAudioFocusListener(x).onAudioFocusChange(res)
    }
}
