package player

import android.net.Uri
import app.player2.ExoVideoPlayer

/**
 * Receives the events VideoEventDispatcher fans out (TransferEventForwarder sends the player's
 * data transfers through it); every method has an empty default body.
 */
interface VideoPlayerEventListener {
    fun prepared(player: ExoVideoPlayer, uri: Uri, positionMs: Long, playWhenReady: Boolean, position: Int) {}

    fun delivery(player: Player, deliveryType: String, reused: String) {}

    fun play(player: ExoVideoPlayer, uri: Uri, positionMs: Long, playWhenReady: Boolean) {}

    fun pause(player: ExoVideoPlayer, uri: Uri, positionMs: Long, playWhenReady: Boolean) {}

    fun stop(player: ExoVideoPlayer, uri: Uri, positionMs: Long, playWhenReady: Boolean) {}
}
