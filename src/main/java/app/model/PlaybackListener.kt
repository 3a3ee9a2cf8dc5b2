/*
 * Forwards player events to a TrackSelectionDialog, so its list is rebuilt through refreshItems
 * after a source is selected or changed, and when buffering ends in playing or paused.
 */
package app.model

import player.BasePlayer
import player.PlaybackState2
import player.Player
import player.PlayerListener
import app.media2.VideoTrack

/**
 * Передаёт события плеера диалогу выбора трека.
 */
class PlaybackListener(val dialog: TrackSelectionDialog) : PlayerListener {

    /**
     * The track argument is not used; refreshItems reads the current state from the player.
     */
    override fun onMediaSourceSelected(player: Player, track: VideoTrack?) {
        dialog.refreshItems()
    }

    override fun onMediaSourceChanged(player: Player, track: VideoTrack?) {
        dialog.refreshItems()
    }

    override fun onStateTransition(player: BasePlayer, oldState: PlaybackState2, newState: PlaybackState2) {
        // Как только буферизация закончилась, пересобираем список.
        if (oldState == PlaybackState2.BUFFERING && (newState == PlaybackState2.PLAYING || newState == PlaybackState2.PAUSED)) {
            dialog.refreshItems()
        }
    }

}
