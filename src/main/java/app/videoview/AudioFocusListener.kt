package app.videoview

import android.media.AudioManager
import android.util.Log
import androidx.media3.exoplayer.AudioFocusManager
import app.audio.audioFocusChangeName
import app.cast2.PlayerController
import player.PlaybackState2
import to.telnetor.android.ui.videoview.PlayingStateStat

/**
 * kind picks what x is: 0 is ExoPlayerWrapper, 1 is VkPlayerWrapper, 2 is AudioFocusManager, and
 * any other value is PlayerController.
 */
class AudioFocusListener(
    private val kind: Int,
    private val x: Any
) : AudioManager.OnAudioFocusChangeListener {
    override fun onAudioFocusChange(res: Int) {
        if (kind == 0) {
            val w = x as ExoPlayerWrapper
            val notifier = w.stateNotifier
            val m = w.playerState
            val r = w.playerSession
            val aid = w.wrapperId
            val u = w.logger
            val resStr = audioFocusChangeName(res)
            u.logEvent("VkVideo.Exo.AudioFocus.Change", "res=$resStr,state=${w.stateSummary()}")
            // -1 is permanent loss, -2 transient loss, -3 ducking (ignored here), and 1 is gain.
            when (res) {
                -3 -> {}
                -1, -2 -> {
                    val reason = if (res == -2) AudioFocusLossTransient else AudioFocusLoss
                    // The pause reason is recorded only when this callback is the one stopping
                    // playback.
                    if (r.playWhenReady) {
                        w.pauseReason = reason
                        r.playWhenReady = false
                    }
                    val old = m.value
                    // A stopped (released) player keeps its state; the change is only logged.
                    if (old == StoppedState) {
                        u.logEvent("VkVideo.Exo.UpdateChangeReleased", null)
                    } else {
                        // Only an active WorkingState turns inactive, with buffering re-read.
                        // Other states pass through. A report goes out only on a real change, but
                        // the value is always written.
                        val newState = if (old is WorkingState && old.active) {
                            WorkingState(false, w.isBuffering())
                        } else old
                        if (newState != old) {
                            w.traceStateChange(old, newState)
                            notifier.report(newState, reason)
                        }
                        m.value = newState
                    }
                }
                1 -> {
                    // Gain is acted on only while buffering or when playbackState is 3 (ready).
                    if (!w.isBuffering() && r.playbackState != 3) {
                        val mediaName = "ExoPlayerWrapper[$aid]: " + "onAudioFocusChange gain unexpected state ${w.debugDescription()}"
                        Log.println(Log.ERROR, "[OkVideo]", mediaName)
                        u.logEvent("VkVideo.Exo.AudioFocus.Change.Gain.UnexpectedState", "res=$resStr,state=${w.stateSummary()}")
                    } else {
                        val old = m.value
                        when (old) {
                            is WorkingState -> {
                                if (old.active) {
                                    u.logEvent("VkVideo.Exo.AudioFocus.Change.Gain.WasActive", "res=$resStr,state=${w.stateSummary()}")
                                }
                                val reason = PlayingStateStat.ChangeReason.Start.START_OR_RESUME_FOCUS_GAIN
                                val current = m.value
                                if (current != StoppedState) {
                                    val newState = WorkingState(true, w.isBuffering())
                                    if (newState != current) {
                                        w.traceStateChange(current, newState)
                                        notifier.report(newState, reason)
                                    }
                                    m.value = newState
                                } else {
                                    u.logEvent("VkVideo.Exo.UpdateChangeReleased", null)
                                }
                                // playWhenReady is restored after the new state is published, and
                                // only if it was off.
                                if (!r.playWhenReady) {
                                    w.pauseReason = PlayingStateStat.ChangeReason.Unknown
                                    r.playWhenReady = true
                                }
                                // This return skips abandonAudioFocus below, so focus is kept only
                                // when a WorkingState resumes.
                                return
                            }
                            is LoadingState, FirstFrameListener, StoppedState -> {
                                val mediaName = "ExoPlayerWrapper[$aid]: " + "onAudioFocusChange gain inconsistent state ${w.debugDescription()}"
                                Log.println(Log.ERROR, "[OkVideo]", mediaName)
                                u.logEvent("VkVideo.Exo.AudioFocus.Change.Gain.InconsistentState", "res=$resStr,state=${w.stateSummary()}")
                            }
                        }
                    }
                    // Every gain path that did not resume playback gives focus back.
                    w.abandonAudioFocus()
                }
                else -> {
                    Log.println(Log.ERROR, "[OkVideo]", "unknown focus change $res")
                }
            }
            return
        }

        if (kind != 1) {
            if (kind == 2) {
                val focusManager = x as AudioFocusManager
                when (res) {
                    -3 -> {
                        val attributes = focusManager.audioAttributes
                        // Ducking pauses via command 0 only when the content type is 1. Otherwise
                        // only the focus state changes.
                        if (attributes == null || attributes.contentType != 1) {
                            focusManager.setAudioFocusState(4)
                        } else {
                            focusManager.executePlayerCommand(0)
                            focusManager.setAudioFocusState(3)
                        }
                    }
                    -2 -> {
                        focusManager.executePlayerCommand(0)
                        focusManager.setAudioFocusState(3)
                    }
                    -1 -> {
                        // Permanent loss stops the player and drops focus before the state is set.
                        focusManager.executePlayerCommand(-1)
                        focusManager.abandonAudioFocusIfHeld()
                        focusManager.setAudioFocusState(1)
                    }
                    1 -> {
                        // Focus state is updated before the player is told to play.
                        focusManager.setAudioFocusState(2)
                        focusManager.executePlayerCommand(1)
                    }
                    else -> {
                        Log.w("AudioFocusManager", "Unknown focus change type: $res")
                    }
                }
            } else {
                val controller = x as PlayerController
                val player = controller.currentPlayer()
                // With no current player, focus changes are ignored.
                if (player != null) {
                    val playing = player.isPlaying()
                    when (res) {
                        -3 -> {}
                        -2, -1 -> controller.pause()
                        // Resumes only if the player was already playing when focus came back.
                        1 -> if (playing) {
                            controller.playbackResumer.resume()
                        }
                    }
                }
            }
            return
        }

        val wrapper = x as VkPlayerWrapper
        val resStr = audioFocusChangeName(res)
        wrapper.mediaSession.logEvent("VkVideo.OnePlayer.AudioFocus.Change", "res=$resStr,state=${wrapper.stateSummary()}")
        when (res) {
            -3 -> {}
            -1, -2 -> {
                val reason = if (res == -2) AudioFocusLossTransient else AudioFocusLoss
                // changeReason is set only around this pause() call and cleared after, so it tags
                // just this pause.
                wrapper.changeReason = reason
                wrapper.playerImpl.pause()
                wrapper.changeReason = null
                val old = wrapper.stateFlow.value
                if (old is StoppedState) {
                    wrapper.mediaSession.logEvent("VkVideo.OnePlayer.StateChangeReleased", null)
                } else {
                    val newState = if (old is WorkingState && old.active) {
                        // The inactive state's buffering flag comes from the wrapped player's
                        // state.
                        val active = wrapper.wrappedPlayer.state == PlaybackState2.BUFFERING
                        WorkingState(false, active)
                    } else old
                    if (newState != old) {
                        wrapper.traceStateChange(old, newState)
                        wrapper.analytics.report(newState, reason)
                    }
                    wrapper.stateFlow.value = newState
                }
            }
            1 -> {
                val w = wrapper.wrappedPlayer.exoPlayer.playbackState
                // ExoPlayer states 2 and 3 are buffering and ready; any other state counts as
                // unexpected.
                if (w != 2 && w != 3) {
                    val mediaName = "VkPlayerWrapper[${wrapper.playerId}]: " + "onAudioFocusChange gain unexpected state ${wrapper.debugDescription()}"
                    Log.println(Log.ERROR, "[OkVideo]", mediaName)
                    wrapper.mediaSession.logEvent("VkVideo.OnePlayer.AudioFocus.Change.Gain.UnexpectedState", "res=$resStr,state=${wrapper.stateSummary()}")
                } else {
                    val old = wrapper.stateFlow.value
                    when (old) {
                        is WorkingState -> {
                            if (old.active) {
                                wrapper.mediaSession.logEvent("VkVideo.OnePlayer.AudioFocus.Change.Gain.WasActive", "res=$resStr,state=${wrapper.stateSummary()}")
                            }
                            val reason = PlayingStateStat.ChangeReason.Start.START_OR_RESUME_FOCUS_GAIN
                            val current = wrapper.stateFlow.value
                            if (current !is StoppedState) {
                                val active = wrapper.wrappedPlayer.state == PlaybackState2.BUFFERING
                                val newState = WorkingState(true, active)
                                if (newState != current) {
                                    wrapper.traceStateChange(current, newState)
                                    wrapper.analytics.report(newState, reason)
                                }
                                wrapper.stateFlow.value = newState
                            } else {
                                wrapper.mediaSession.logEvent("VkVideo.OnePlayer.StateChangeReleased", null)
                            }
                            // Playback starts after the new state is published. The return keeps
                            // focus and skips abandonAudioFocus.
                            wrapper.playerImpl.play()
                            return
                        }
                        is LoadingState, FirstFrameListener, StoppedState -> {
                            val mediaName = "VkPlayerWrapper[${wrapper.playerId}]: " + "onAudioFocusChange gain inconsistent state ${wrapper.debugDescription()}"
                            Log.println(Log.ERROR, "[OkVideo]", mediaName)
                            wrapper.mediaSession.logEvent("VkVideo.OnePlayer.AudioFocus.Change.Gain.InconsistentState", "res=$resStr,state=${wrapper.stateSummary()}")
                        }
                    }
                }
                wrapper.abandonAudioFocus()
            }
            else -> {
                Log.println(Log.ERROR, "[OkVideo]", "unknown focus change $res")
            }
        }
    }
}
