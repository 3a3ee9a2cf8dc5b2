/*
 * Wraps the exception in a PlayerError with false and emits it, the same as emitTransitionError.
 */
package to.telnetor.android.audioplayer

private suspend fun emitTransitionErrorRetry(player: AudioPlayer, error: IllegalStateException) {
    player.queueEvents.emit(AudioPlayer.PlayerError(error, false))
}
