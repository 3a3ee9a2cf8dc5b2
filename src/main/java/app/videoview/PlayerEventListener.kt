/*
 * Turns Media3 player callbacks into updates of the wrapper's playerState holder, its
 * stateNotifier, audio focus and saved watch positions. Playback state 1 clears activation and
 * builds a StoppedState. States 2 and 3 go through syncPlayingState, and state 4 moves to
 * PlaybackEnded, deletes the saved position, rewinds to 0 and pauses. Two flags on the wrapper
 * pass between callbacks: needsRestart lets onPositionDiscontinuity skip the rewind that follows
 * the end, and pauseReason carries the reason of a pause forced here into the next
 * onPlayWhenReadyChanged. Every playerState update in this class is guarded, so ReleasedState is
 * never overwritten.
 */
package app.videoview

import androidx.compose.ui.unit.IntSize
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.VideoSize
import model.LocalPositionAction
import ru.pelraro.toolkit.diagnostics.ErrorReporter
import to.telnetor.android.ui.videoview.PauseReason
import to.telnetor.android.ui.videoview.PlayingStateStat

/**
 * Holds no state of its own: the flags it reads and writes (activated, wasPlayingCurrentSource,
 * needsRestart, pauseReason) live on the wrapper, so other code using the wrapper sees the same
 * values.
 */
class PlayerEventListener(
    private val player: ExoPlayerWrapper
) : Player.Listener {

    /**
     * Example: a 1280x720 report updates both holders, and a later 640x0 report changes errorState
     * only, so readyState keeps 1280x720.
     */
    override fun onVideoSizeChanged(videoSize: VideoSize) {
        val intSize = IntSize(videoSize.width, videoSize.height)
        player.errorState.value = intSize
        // errorState always receives the size. readyState receives it only when both sides are
        // positive, so a 0x0 size never reaches readyState.
        if (videoSize.width > 0 && videoSize.height > 0) {
            player.readyState.value = intSize
        }
    }

    /**
     * This class only ever sets the flag to true and never clears it; the state-1 branch of
     * onPlaybackStateChanged reads it to decide whether to save the position and to build
     * StoppedState.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) {
            player.wasPlayingCurrentSource = true
        }
    }

    /**
     * After deactivation, the first call marks the player active and requests audio focus if
     * playWhenReady is true. If focus is denied it pauses through playWhenReady = false. Later calls only refresh the
     * buffering flag of a WorkingState.
     */
    fun syncPlayingState() {
        val currentPlayer = player.player
        val notifier = player.stateNotifier
        val logger = player.logger
        val stateHolder = player.playerState
        // The state-1 branch of onPlaybackStateChanged clears activated, so the next call after
        // such a stop takes the activation branch below.
        if (player.activated) {
            val reason = PlayingStateStat.ChangeReason.Unknown
            val currentState = stateHolder.value
            // ReleasedState is never replaced by this listener and is only logged. The notifier
            // fires only on a real change, but the holder is assigned either way.
            if (currentState != ReleasedState) {
                // Only the buffering flag is refreshed and isActive is carried over. Any other
                // state, such as StoppedState or PlaybackEnded, is kept as is, so newState equals
                // it and the notifier stays silent.
                val newState = when (currentState) {
                    is WorkingState -> {
                        val isBuff = player.isBuffering()
                        WorkingState(currentState.isActive, isBuff)
                    }
                    else -> currentState
                }
                if (newState != currentState) {
                    player.logStateChange(currentState, newState)
                    notifier.onStateChanged(newState, reason)
                }
                stateHolder.value = newState
            } else {
                logger.logEvent("VkVideo.Exo.UpdateChangeReleased", null)
            }
        } else {
            // Set first, so later calls take the refresh-only branch until activated is cleared
            // again.
            player.activated = true
            val isPlaying = currentPlayer.playWhenReady
            val identity = logger
            if (isPlaying) {
                val focusGranted = player.requestAudioFocus()
                val prefix = "focus="
                val message = prefix + focusGranted
                identity.logEvent("VkVideo.Exo.Activated", message)
                // Example: with playWhenReady true and focus granted the state becomes
                // WorkingState(true, buffering); with focus denied it becomes WorkingState(false,
                // buffering) and the player is paused.
                if (focusGranted) {
                    val reason = PlayingStateStat.ChangeReason.Unknown
                    val currentState = stateHolder.value
                    if (currentState != ReleasedState) {
                        val newState = WorkingState(true, player.isBuffering())
                        if (newState != currentState) {
                            player.logStateChange(currentState, newState)
                            notifier.onStateChanged(newState, reason)
                        }
                        stateHolder.value = newState
                    } else {
                        identity.logEvent("VkVideo.Exo.UpdateChangeReleased", null)
                    }
                } else {
                    val reason = PlayingStateStat.ChangeReason.Unknown
                    val currentState = stateHolder.value
                    if (currentState != ReleasedState) {
                        val newState = WorkingState(false, player.isBuffering())
                        if (newState != currentState) {
                            player.logStateChange(currentState, newState)
                            notifier.onStateChanged(newState, reason)
                        }
                        stateHolder.value = newState
                    } else {
                        identity.logEvent("VkVideo.Exo.UpdateChangeReleased", null)
                    }
                    // The state is marked inactive before playWhenReady is set to false.
                    currentPlayer.playWhenReady = false
                }
            } else {
                // With playWhenReady false no focus is requested and no Activated event is logged;
                // the state just becomes an inactive WorkingState.
                val reason = PlayingStateStat.ChangeReason.Unknown
                val currentState = stateHolder.value
                if (currentState != ReleasedState) {
                    val newState = WorkingState(false, player.isBuffering())
                    if (newState != currentState) {
                        player.logStateChange(currentState, newState)
                        notifier.onStateChanged(newState, reason)
                    }
                    stateHolder.value = newState
                } else {
                    identity.logEvent("VkVideo.Exo.UpdateChangeReleased", null)
                }
            }
        }
    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
        // Other reasons are ignored. needsRestart is set by the ended branch of onPlaybackStateChanged
        // just before seekTo(0L). A jump to 0 while ended clears it once and skips saving positions.
        if (reason == 1) {
            if (player.playerState.value is PlaybackEnded &&
                newPosition.positionMs == 0L &&
                player.needsRestart) {
                player.needsRestart = false
                return
            }
            // Nothing is saved when the media unit has no id.
            val mediaId = player.unit.id
            if (mediaId != null) {
                // Old and new positions are passed in that order; for example, a jump from 42000
                // to 90000 ms sends [42000, 90000] with SAVE_LAST.
                val positions = listOf(oldPosition.positionMs, newPosition.positionMs)
                player.videoInteractor.updatePositions(
                    mediaId,
                    positions,
                    LocalPositionAction.SAVE_LAST
                )
            }
        }
    }

    /**
     * Timeline changes are ignored.
     */
    override fun onTimelineChanged(timeline: Timeline, reason: Int) {}

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        val currentPlayer = player.player
        val logger = player.logger
        val notifier = player.stateNotifier
        val stateHolder = player.playerState
        // Read before the reset below, so a reason stored by a forced pause applies to this one
        // callback only.
        val lastPauseReason = player.pauseReason

        // Always cycle pauseReason to null at the start
        player.pauseReason = null

        val playerState = currentPlayer.playbackState
        var state = playerState
        // In playback state 1 nothing changes at all. Values outside 2 to 4 are reported but still
        // handled as below.
        if (playerState != 1) {
            if (playerState != 2 && playerState != 3 && playerState != 4) {
                ErrorReporter.report(
                    IllegalStateException("unknown player state $state")
                )
            }

            // Until syncPlayingState has activated the wrapper, playWhenReady changes leave state,
            // focus and positions untouched.
            if (player.activated) {
                // True only for playback state 2; here it fills the second WorkingState argument,
                // which syncPlayingState takes from isBuffering() instead.
                val stateMatches = state.let { it == 2 }

                if (playWhenReady) {
                    val granted = player.requestAudioFocus()
                    if (granted) {
                        val currentState = stateHolder.value
                        // Resuming from the end at position 0 saves 0 as the watch position before
                        // the state turns active.
                        if (currentState is PlaybackEnded && currentPlayer.currentPosition == 0L) {
                            player.saveWatchPosition(0L)
                        }
                        // Example: if the previous callback stored Unknown, this resume reports
                        // Unknown; otherwise it reports START_OR_RESUME.
                        val changeReason = lastPauseReason ?: PlayingStateStat.ChangeReason.Start.START_OR_RESUME
                        val currentStateForUpdate = stateHolder.value
                        if (currentStateForUpdate != ReleasedState) {
                            val newState = WorkingState(true, stateMatches)
                            if (newState != currentStateForUpdate) {
                                player.logStateChange(currentStateForUpdate, newState)
                                notifier.onStateChanged(newState, changeReason)
                            }
                            stateHolder.value = newState
                        } else {
                            logger.logEvent("VkVideo.Exo.UpdateChangeReleased", null)
                        }
                    } else {
                        // Focus denied: the state turns inactive with Unknown as the reason before
                        // the player itself is paused.
                        val reason = PlayingStateStat.ChangeReason.Unknown
                        val currentStateForUpdate = stateHolder.value
                        if (currentStateForUpdate != ReleasedState) {
                            val newState = WorkingState(false, stateMatches)
                            if (newState != currentStateForUpdate) {
                                player.logStateChange(currentStateForUpdate, newState)
                                notifier.onStateChanged(newState, reason)
                            }
                            stateHolder.value = newState
                        } else {
                            logger.logEvent("VkVideo.Exo.UpdateChangeReleased", null)
                        }
                        // Stored before playWhenReady is set to false, so the next onPlayWhenReadyChanged uses it as its change
                        // reason.
                        player.pauseReason = reason
                        currentPlayer.playWhenReady = false
                    }
                } else {
                    var shouldSaveWatchPosition = false
                    val currentState = stateHolder.value
                    // Only an active WorkingState is switched to inactive. Any other state, for
                    // example StoppedState, is left alone and no notification fires. Without a
                    // stored reason the pause is reported as PauseStateChange(UNKNOWN).
                    if (currentState is WorkingState && currentState.isActive) {
                        val changeReason = lastPauseReason ?: PauseStateChange(PauseReason.UNKNOWN)
                        val currentStateForUpdate = stateHolder.value
                        if (currentStateForUpdate != ReleasedState) {
                            val newState = WorkingState(false, stateMatches)
                            if (newState != currentStateForUpdate) {
                                player.logStateChange(currentStateForUpdate, newState)
                                notifier.onStateChanged(newState, changeReason)
                            }
                            stateHolder.value = newState
                        } else {
                            logger.logEvent("VkVideo.Exo.UpdateChangeReleased", null)
                        }
                    }
                    // Decided by the state seen before the pause was applied
                    shouldSaveWatchPosition = when (currentState) {
                        is WorkingState -> {
                            currentState.isActive
                        }
                        else -> false
                    }
                    // Example: pausing an active WorkingState at 15000 ms saves 15000, while
                    // pausing from StoppedState saves nothing.
                    if (shouldSaveWatchPosition) {
                        player.saveWatchPosition(currentPlayer.currentPosition)
                    }
                }
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        // The error is logged by its code name. The alert is offered with trySend, which does not
        // suspend, and its result is not checked.
        player.logger.logEvent("VkVideo.Exo.Error", error.errorCodeName)
        player.commands.trySend(VideoErrorEvent.SHOW_ERROR_ALERT)
    }

    override fun onPlaybackStateChanged(state: Int) {
        val notifier = player.stateNotifier
        val stateHolder = player.playerState
        val logger = player.logger
        val currentPlayer = player.player

        when (state) {
            1 -> {
                val state = player.stateString()
                val focus = player.audioFocusHolder.lastStatus
                val message = "state=$state,wasPlaying=${player.wasPlayingCurrentSource},duration=${(currentPlayer.getDuration())},focus=$focus"
                logger.logEvent("VkVideo.Exo.Stop", message)
                // Clearing activated and abandoning focus makes the next state 2 or 3 take the
                // activation branch of syncPlayingState.
                player.activated = false
                player.abandonAudioFocus()

                // A position is saved only if this source has reported playing at least once.
                if (player.wasPlayingCurrentSource) {
                    player.saveWatchPosition(currentPlayer.currentPosition)
                }

                val hasMediaSource = currentPlayer.currentMediaItem != null
                // The reason depends only on whether there is a current media item.
                val reason = if (hasMediaSource) StopChangeReason.INSTANCE else StopErrorChangeReason.INSTANCE
                val currentState = stateHolder.value

                if (currentState != ReleasedState) {
                    // StoppedState takes wasPlayingCurrentSource, a position and whether the media
                    // item is missing. Example: if the duration equals the constant checked here
                    // and startPosition is null, the position is 0; otherwise currentPosition is
                    // used.
                    val newState = StoppedState(
                        player.wasPlayingCurrentSource,
                        if (currentPlayer.getDuration() == -9223372036854775807L) {
                            player.startPosition ?: 0L
                        } else {
                            currentPlayer.currentPosition
                        },
                        !hasMediaSource
                    )
                    if (newState != currentState) {
                        player.logStateChange(currentState, newState)
                        notifier.onStateChanged(newState, reason)
                    }
                    stateHolder.value = newState
                } else {
                    logger.logEvent("VkVideo.Exo.UpdateChangeReleased", null)
                }
            }
            // States 2 and 3 are handled the same way, through syncPlayingState.
            2 -> {
                syncPlayingState()
            }
            3 -> {
                syncPlayingState()
            }
            4 -> {
                val focus = player.audioFocusHolder.lastStatus
                val message = "state=${player.stateString()},focus=$focus"
                logger.logEvent("VkVideo.Exo.End", message)
                player.abandonAudioFocus()

                // PlaybackEnded serves both as the new state and as the change reason passed to
                // the notifier.
                val currentState = stateHolder.value
                if (currentState != ReleasedState) {
                    val newState = PlaybackEnded
                    if (newState != currentState) {
                        player.logStateChange(currentState, newState)
                        notifier.onStateChanged(newState, PlaybackEnded)
                    }
                    stateHolder.value = newState
                } else {
                    logger.logEvent("VkVideo.Exo.UpdateChangeReleased", null)
                }

                // The duration is sent with DELETE as the only listed position; nothing is sent
                // when the unit has no id.
                val mediaId = player.unit.id
                if (mediaId != null) {
                    val currentPos = currentPlayer.getDuration()
                    player.videoInteractor.updatePositions(
                            mediaId,
                            listOf(currentPos),
                            LocalPositionAction.DELETE
                        )
                }

                // Set before seekTo(0L) so that onPositionDiscontinuity can absorb the following jump to 0 without saving
                // it.
                player.needsRestart = true
                currentPlayer.seekTo(0L)

                // If the player is still playing, it is paused with an Unknown reason, which the
                // next onPlayWhenReadyChanged reports.
                if (currentPlayer.playWhenReady) {
                    player.pauseReason = PlayingStateStat.ChangeReason.Unknown
                    currentPlayer.playWhenReady = false
                }
            }
            else -> {
                // Any other value is only reported; the state holder and focus are left unchanged.
                ErrorReporter.report(
                    IllegalStateException("unknown player state $state")
                )
            }
        }
    }
}
