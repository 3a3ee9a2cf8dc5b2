package app.videoview

import app.blog.model.SaveAction
import app.ui4.IntSizeFlat
import ru.pelraro.toolkit.diagnostics.ErrorReporter
import to.telnetor.android.ui.videoview.PauseReason
import to.telnetor.android.ui.videoview.PlayingStateStat

class PlayerEventListener(
    private val player: ExoPlayerWrapper
) : I2.b0_2 {

    override fun a(videoSize: I2.A0_2) {
        // Width in the high 32 bits, height in the low 32 bits
        val packed = (videoSize.a.toLong() shl 32) or
            (videoSize.b.toLong() and 0xffffffffL)
        // Example: a=1920 and b=1080 give 0x0000078000000438. The mask stops a negative b from
        // sign-extending over the width bits.
        val intSize = IntSizeFlat(packed)
        player.errorState.value = intSize
        // errorState always receives the size. readyState receives it only when both halves are
        // positive, so a 0x0 size never reaches readyState.
        if ((packed shr 32).toInt() > 0 && (packed and 0xffffffffL).toInt() > 0) {
            player.readyState.value = IntSizeFlat(packed)
        }
    }

    override fun a0(isPlaying: Boolean) {
        if (isPlaying) {
            // This listener only ever sets the flag to true. Idle handling reads it to decide
            // whether to save the position.
            player.wasPlayingCurrentSource = true
        }
    }

    /**
     * After deactivation, the first call marks the player active and requests audio focus if S()
     * is true. If focus is denied it pauses through Z0(false). Later calls only refresh the
     * buffering flag of a WorkingState.
     */
    fun syncPlayingState() {
        val currentPlayer = player.player
        val notifier = player.stateNotifier
        val logger = player.logger
        val stateHolder = player.playerState
        if (player.activated) {
            val reason = PlayingStateStat.ChangeReason.Unknown
            val currentState = stateHolder.value
            // PendingState is never replaced by this listener and is only logged. The notifier
            // fires only on a real change, but the holder is assigned either way.
            if (currentState != PendingState) {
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
                logger.p("VkVideo.Exo.UpdateChangeReleased", null)
            }
        } else {
            // Set before the focus request, so later calls take the refresh branch whatever the
            // outcome.
            player.activated = true
            val isPlaying = currentPlayer.S()
            val identity = logger
            if (isPlaying) {
                val focusGranted = player.requestAudioFocus()
                val prefix = "focus="
                val message = prefix + focusGranted
                identity.p("VkVideo.Exo.Activated", message)
                if (focusGranted) {
                    val reason = PlayingStateStat.ChangeReason.Unknown
                    val currentState = stateHolder.value
                    if (currentState != PendingState) {
                        val newState = WorkingState(true, player.isBuffering())
                        if (newState != currentState) {
                            player.logStateChange(currentState, newState)
                            notifier.onStateChanged(newState, reason)
                        }
                        stateHolder.value = newState
                    } else {
                        identity.p("VkVideo.Exo.UpdateChangeReleased", null)
                    }
                } else {
                    val reason = PlayingStateStat.ChangeReason.Unknown
                    val currentState = stateHolder.value
                    if (currentState != PendingState) {
                        val newState = WorkingState(false, player.isBuffering())
                        if (newState != currentState) {
                            player.logStateChange(currentState, newState)
                            notifier.onStateChanged(newState, reason)
                        }
                        stateHolder.value = newState
                    } else {
                        identity.p("VkVideo.Exo.UpdateChangeReleased", null)
                    }
                    // The state is marked inactive before Z0(false) is called.
                    currentPlayer.Z0(false)
                }
            } else {
                val reason = PlayingStateStat.ChangeReason.Unknown
                val currentState = stateHolder.value
                if (currentState != PendingState) {
                    val newState = WorkingState(false, player.isBuffering())
                    if (newState != currentState) {
                        player.logStateChange(currentState, newState)
                        notifier.onStateChanged(newState, reason)
                    }
                    stateHolder.value = newState
                } else {
                    identity.p("VkVideo.Exo.UpdateChangeReleased", null)
                }
            }
        }
    }

    override fun o(
        reason: Int,
        oldPosition: I2.c0_2,
        newPosition: I2.c0_2
    ) {
        // Other reasons are ignored. needsRestart is set by the end branch of t just before K2(5,
        // 0L). A jump to 0 while ended clears it once and skips saving positions.
        if (reason == 1) {
            if (player.playerState.value is PlaybackEnded &&
                newPosition.f == 0L &&
                player.needsRestart) {
                player.needsRestart = false
                return
            }
            val mediaId = player.postUnit.getId()
            if (mediaId != null) {
                // Both the old and the new position are saved with SAVE_LAST.
                val positions = listOf(oldPosition.f, newPosition.f)
                player.videoInteractor.updateWatchPositions(
                    mediaId,
                    positions,
                    SaveAction.SAVE_LAST
                )
            }
        }
    }

    override fun z(reason: Int, timeline: I2.L_2) {}

    override fun p(reason: Int, playWhenReady: Boolean) {
        val currentPlayer = player.player
        val logger = player.logger
        val notifier = player.stateNotifier
        val stateHolder = player.playerState
        // Captured before being cleared, so a stored reason applies to this single change only.
        val lastPauseReason = player.pauseReason

        // Always cycle pauseReason to null at the start
        player.pauseReason = null

        val playerState = currentPlayer.w()
        var state = playerState
        if (playerState != 1) {
            // Unknown values are reported but still handled below like valid ones.
            if (playerState != 2 && playerState != 3 && playerState != 4) {
                ErrorReporter.report(
                    IllegalStateException("unknown player state $state")
                )
            }

            if (player.activated) {
                // Computed once and reused as the second WorkingState argument in every branch.
                val stateMatches = state.let { it == 2 }

                if (playWhenReady) {
                    val granted = player.requestAudioFocus()
                    if (granted) {
                        val currentState = stateHolder.value
                        // Resuming from the ended state at position 0 first saves 0 as the watch
                        // position.
                        if (currentState is PlaybackEnded && currentPlayer.F() == 0L) {
                            player.saveWatchPosition(0L)
                        }
                        // A reason stored before this call overrides the default start reason.
                        val changeReason = lastPauseReason ?: PlayingStateStat.ChangeReason.Start.START_OR_RESUME
                        val currentStateForUpdate = stateHolder.value
                        if (currentStateForUpdate != PendingState) {
                            val newState = WorkingState(true, stateMatches)
                            if (newState != currentStateForUpdate) {
                                player.logStateChange(currentStateForUpdate, newState)
                                notifier.onStateChanged(newState, changeReason)
                            }
                            stateHolder.value = newState
                        } else {
                            logger.p("VkVideo.Exo.UpdateChangeReleased", null)
                        }
                    } else {
                        val reason = PlayingStateStat.ChangeReason.Unknown
                        val currentStateForUpdate = stateHolder.value
                        if (currentStateForUpdate != PendingState) {
                            val newState = WorkingState(false, stateMatches)
                            if (newState != currentStateForUpdate) {
                                player.logStateChange(currentStateForUpdate, newState)
                                notifier.onStateChanged(newState, reason)
                            }
                            stateHolder.value = newState
                        } else {
                            logger.p("VkVideo.Exo.UpdateChangeReleased", null)
                        }
                        // Stored before Z0(false), so the next p call uses it as its change
                        // reason.
                        player.pauseReason = reason
                        currentPlayer.Z0(false)
                    }
                } else {
                    var shouldSaveWatchPosition = false
                    val currentState = stateHolder.value
                    // Only an active WorkingState becomes inactive. Other states are left as they
                    // are.
                    if (currentState is WorkingState && currentState.isActive) {
                        val changeReason = lastPauseReason ?: PauseStateChange(PauseReason.UNKNOWN)
                        val currentStateForUpdate = stateHolder.value
                        if (currentStateForUpdate != PendingState) {
                            val newState = WorkingState(false, stateMatches)
                            if (newState != currentStateForUpdate) {
                                player.logStateChange(currentStateForUpdate, newState)
                                notifier.onStateChanged(newState, changeReason)
                            }
                            stateHolder.value = newState
                        } else {
                            logger.p("VkVideo.Exo.UpdateChangeReleased", null)
                        }
                    }
                    // Decided by the state seen before the pause was applied
                    shouldSaveWatchPosition = when (currentState) {
                        is WorkingState -> {
                            val (isActive, _) = currentState
                            isActive
                        }
                        is StoppedState, PlaybackEnded, PendingState -> false
                    }
                    if (shouldSaveWatchPosition) {
                        player.saveWatchPosition(currentPlayer.F())
                    }
                }
            }
        }
    }

    override fun s(error: I2.W_2) {
        player.logger.p("VkVideo.Exo.Error", error.b())
        // The state is not changed here. Only a log entry and an alert command are produced.
        player.commands.post(PlayerCommand.SHOW_ERROR_ALERT)
    }

    override fun t(state: Int) {
        val notifier = player.stateNotifier
        val stateHolder = player.playerState
        val logger = player.logger
        val currentPlayer = player.player

        when (state) {
            1 -> {
                val state = player.stateString()
                val focus = player.getOkVideoStats().focus
                val message = "state=$state,wasPlaying=${player.wasPlayingCurrentSource},duration=${(currentPlayer.getDuration())},focus=$focus"
                logger.p("VkVideo.Exo.Stop", message)
                // Clearing this makes the next syncPlayingState request audio focus again.
                player.activated = false
                player.abandonAudioFocus()

                if (player.wasPlayingCurrentSource) {
                    player.saveWatchPosition(currentPlayer.F())
                }

                val hasMediaSource = currentPlayer.Y0() != null
                // The reason depends only on whether Y0() returns a media source.
                val reason = if (hasMediaSource) StopChangeReason else StopErrorChangeReason
                val currentState = stateHolder.value

                if (currentState != PendingState) {
                    val newState = StoppedState(
                        wasPlayingCurrentSource = player.wasPlayingCurrentSource,
                        durationMs = if (currentPlayer.getDuration() == -9223372036854775807L) {
                            player.startPosition ?: 0L
                        } else {
                            currentPlayer.F()
                        },
                        hasMediaSource = hasMediaSource
                    )
                    if (newState != currentState) {
                        player.logStateChange(currentState, newState)
                        notifier.onStateChanged(newState, reason)
                    }
                    stateHolder.value = newState
                } else {
                    logger.p("VkVideo.Exo.UpdateChangeReleased", null)
                }
            }
            2 -> {
                // States 2 and 3 share one refresh path.
                syncPlayingState()
            }
            3 -> {
                syncPlayingState()
            }
            4 -> {
                val focus = player.getOkVideoStats().focus
                val message = "state=${player.stateString()},focus=$focus"
                logger.p("VkVideo.Exo.End", message)
                player.abandonAudioFocus()

                val currentState = stateHolder.value
                if (currentState != PendingState) {
                    val newState = PlaybackEnded
                    if (newState != currentState) {
                        player.logStateChange(currentState, newState)
                        notifier.onStateChanged(newState, EndChangeReason)
                    }
                    stateHolder.value = newState
                } else {
                    logger.p("VkVideo.Exo.UpdateChangeReleased", null)
                }

                val mediaId = player.postUnit.getId()
                if (mediaId != null) {
                    // The entry is deleted using the duration value, not the current position.
                    val currentPos = currentPlayer.getDuration()
                    player.videoInteractor.updateWatchPositions(
                            mediaId,
                            listOf(currentPos),
                            SaveAction.DELETE
                        )
                }

                // Set before K2(5, 0L) so that o can absorb the following jump to 0 without saving
                // it.
                player.needsRestart = true
                currentPlayer.K2(5, 0L)

                // If the player is still playing, it is paused with an Unknown reason, which the
                // next p call reports.
                if (currentPlayer.S()) {
                    player.pauseReason = PlayingStateStat.ChangeReason.Unknown
                    currentPlayer.Z0(false)
                }
            }
            else -> {
                // Unknown states are only reported. Player state is left as it was.
                ErrorReporter.report(
                    IllegalStateException("unknown player state $state")
                )
            }
        }
    }
}
