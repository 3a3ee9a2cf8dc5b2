/*
 * Turns player lifecycle callbacks into refreshes of the shared PlayerStateHolder. Each callback
 * recomputes its own subset of view states from the Player. Most then record a status with
 * applyEvent, and every one ends with publishState. The update calls must come before
 * publishState, because publishState only reads the fields they have just set. Pause and resume
 * refresh only the play/pause and buffering states. Seek and timeline changes refresh progress
 * data without recording any status.
 */
package lifecycle

import app.errors.MediaException
import app.media.stream.StreamInfo
import app.player.state.PlayerStatus
import player.Player
import player.PlayerListener

internal class PlayerEventHandler(
    private val playerRef: PlayerStateHolder,
) : PlayerListener {
    override fun onReady(player: Player) {
        with(playerRef) {
            updatePlaybackState(player)
            updateProgress(player)
            updateSeekAvailability(player)
            updateBuffering(player)
            updateMediaState(player)
            updatePlaylist(player)
            // A READY status changes the transition state only if a STOP, ENDED or attach/detach
            // status was applied since the last READY, so repeated ready callbacks collapse into
            // one.
            applyEvent(player, PlayerStatus.READY)
            publishState()
        }
    }

    override fun onStop(player: Player) {
        with(playerRef) {
            updatePlaybackState(player)
            updateProgress(player)
            updateSeekAvailability(player)
            updateBuffering(player)
            applyEvent(player, PlayerStatus.STOP)
            publishState()
        }
    }

    override fun onPause(player: Player) {
        with(playerRef) {
            updatePlaybackState(player)
            updateBuffering(player)
            applyEvent(player, PlayerStatus.PAUSE)
            publishState()
        }
    }

    override fun onResume(player: Player) {
        with(playerRef) {
            updatePlaybackState(player)
            updateBuffering(player)
            applyEvent(player, PlayerStatus.RESUME)
            publishState()
        }
    }

    override fun onSeek(player: Player, oldPosition: Long) {
        with(playerRef) {
            // With a null override, the extend-seek position comes from the player's current
            // position.
            updateSeekPosition(player, null)
            updateProgress(player)
            publishState()
        }
    }

    override fun onTimelineChanged(player: Player, reason: Int) {
        with(playerRef) {
            updateProgress(player)
            updateMediaState(player)
            publishState()
        }
    }

    override fun onBuffering(player: Player) {
        with(playerRef) {
            updatePlaybackState(player)
            updateProgress(player)
            updateSeekAvailability(player)
            updateBuffering(player)
            // Clearing errorState before publishing drops any error view from the published list
            // once buffering starts.
            errorState = null
            applyEvent(player, PlayerStatus.BUFFERING)
            publishState()
        }
    }

    override fun onError(exception: MediaException, streamInfo: StreamInfo?, player: Player) {
        with(playerRef) {
            updatePlaybackState(player)
            updateBuffering(player)
            // errorState is cleared here as well, so the list published for this event carries no
            // ErrorViewState.
            errorState = null
            updatePlaylist(player)
            applyEvent(player, PlayerStatus.ERROR)
            publishState()
        }
    }

    override fun onEnded(player: Player) {
        with(playerRef) {
            updatePlaybackState(player)
            updateProgress(player)
            updateSeekAvailability(player)
            updateBuffering(player)
            // The playlist state is rebuilt here because the sound-only visibility depends on the
            // playback state, and that state has just changed.
            updatePlaylist(player)
            applyEvent(player, PlayerStatus.ENDED)
            publishState()
        }
    }
}
