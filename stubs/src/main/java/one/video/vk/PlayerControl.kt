// Stand-in for the video player SDK's control handle of a video view (that SDK is not served): the
// plain calls the app makes on the view's current player.
package one.video.vk

import one.video.player.OneVideoPlayer

class PlayerControl(private val currentPlayer: () -> OneVideoPlayer?) {
    /** A player is attached. */
    fun hasPlayer(): Boolean = currentPlayer() != null

    val isPlaying: Boolean
        get() = currentPlayer()?.isPlaying == true

    /** A loaded player that is not playing can be resumed. */
    fun canResume(): Boolean = currentPlayer()?.let { it.source != null && !it.isPlaying } == true

    fun resume() {
        currentPlayer()?.play()
    }

    fun pause() {
        currentPlayer()?.pause()
    }

    fun seekTo(positionMs: Long) {
        currentPlayer()?.seekTo(positionMs)
    }

    /** Position in ms; 0 with no player. */
    val position: Long
        get() = currentPlayer()?.position ?: 0L
}
