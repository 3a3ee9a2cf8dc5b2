/*
 * Wraps the exception in a PlayerError with false and emits it to queueEvents.
 */
package to.telnetor.android.audioplayer

private suspend fun emitTransitionError(player: AudioPlayer, error: IllegalStateException) {
    player.queueEvents.emit(AudioPlayer.PlayerError(error, false))
}
