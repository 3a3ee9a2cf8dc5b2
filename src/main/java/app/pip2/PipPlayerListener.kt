/*
 * Relays a set of player events (pause, resume, seek, source change, end, idle, exception and
 * release) to one callback held by a PlayerBinding. Every handler ignores its arguments and
 * invokes the same callback, so any of these events triggers the same refresh. Events outside this
 * set are not overridden here.
 */
package app.pip2

import app.errors.MediaException
import app.media.stream.MediaStream
import app.media2.VideoTrack
import app.player2.ExoVideoPlayer
import binding.PlayerBinding
import player.Player
import player.PlayerListener

internal class PipPlayerListener(private val callback: PlayerBinding) : PlayerListener {
    override fun onPlayerPaused(player: Player) {
        callback.callback.invoke()
    }

    override fun onPlayerResumed(player: Player) {
        callback.callback.invoke()
    }

    override fun onPlayerSeeked(player: Player) {
        callback.callback.invoke()
    }

    override fun onPlayerSourceChanged(player: ExoVideoPlayer, track: VideoTrack) {
        callback.callback.invoke()
    }

    override fun onPlayerEnded(player: Player) {
        callback.callback.invoke()
    }

    override fun onPlayerIdle(player: Player) {
        callback.callback.invoke()
    }

    override fun onPlayerException(e: MediaException, mediaStream: MediaStream, player: Player) {
        callback.callback.invoke()
    }

    override fun onPlayerReleased(player: Player) {
        callback.callback.invoke()
    }
}
