/*
 * Forwards five player events to the controller. Each callback ignores its own arguments and
 * rebuilds the params from controller.player, and updatePipParams drops the rebuild when nothing
 * changed.
 */
package app.pip

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player

class PipPlayerListener(
    val controller: PipController
) : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        controller.updatePipParams(controller.player)
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        controller.updatePipParams(controller.player)
    }

    override fun onPlayerError(error: PlaybackException) {
        controller.updatePipParams(controller.player)
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
        controller.updatePipParams(controller.player)
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        controller.updatePipParams(controller.player)
    }
}
