package app.model

import player.BasePlayer
import player.PlaybackState
import player.PlayerListener
import app.player2.ExoVideoPlayer
import app.media2.VideoTrack

/**
 * Передаёт события плеера диалогу выбора трека.
 */
class PlaybackListener(val dialog: TrackSelectionDialog) : PlayerListener {

    /**
     * Both source callbacks rebuild the whole list from the player instead of patching one row, so
     * the track argument is not used.
     */
    override fun onMediaSourceSelected(player: ExoVideoPlayer, track: VideoTrack?) {
        dialog.refreshItems()
    }

    override fun onMediaSourceChanged(player: ExoVideoPlayer, track: VideoTrack?) {
        dialog.refreshItems()
    }

    override fun onStateTransition(player: BasePlayer, oldState: PlaybackState, newState: PlaybackState) {
        // Как только буферизация закончилась, пересобираем список.
        if (oldState == PlaybackState.BUFFERING && (newState == PlaybackState.PLAYING || newState == PlaybackState.PAUSED)) {
            dialog.refreshItems()
        }
    }

}
