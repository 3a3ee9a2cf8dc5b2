package app.pip

import app.player.PlayerError
import app.player.PlayerEventListener
import app.player.SliderValue

/**
 * Every callback ignores its arguments and rebuilds from controller.player, so the params always
 * follow the current player; unchanged results are dropped by updatePipParams.
 */
class PipPlayerListener(
    val controller: PipController
) : PlayerEventListener {
    override fun onPlayingChanged(isPlaying: Boolean) {
        controller.updatePipParams(controller.player)
    }

    override fun onPlaybackStateChanged(playbackState: Int, playWhenReady: Boolean) {
        controller.updatePipParams(controller.player)
    }

    override fun onPlayerError(error: PlayerError) {
        controller.updatePipParams(controller.player)
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
        controller.updatePipParams(controller.player)
    }

    override fun onPlayerEvent(event: Int, playWhenReady: SliderValue) {
        controller.updatePipParams(controller.player)
    }
}
