/*
 * Forwards player events to the scaler. A track change only updates the video size, while a player
 * change also snaps the zoom back to the initial scale type when isPortrait holds.
 */
package scene

import app.media2.VideoTrack
import app.player2.ExoVideoPlayer
import player.Player
import player.PlayerEventListener

internal class PlayerStateListener(private val scaler: ContentScaler) : PlayerEventListener {

    override fun onTrackChanged(player: ExoVideoPlayer, track: VideoTrack?) {
        scaler.videoSize = track?.videoFormat?.size
    }

    override fun onPlayerChanged(player: Player) {
        scaler.videoSize = player.currentTrack?.videoFormat?.size

        if (scaler.isPortrait) {
            scaler.applyScaleTypeImmediately(scaler.initialScaleType)
            scaler.updateMatrix()
        }
    }
}
