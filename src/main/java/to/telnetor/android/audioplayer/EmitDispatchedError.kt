/*
 * Emits an already built PlayerError unchanged on the player's queueEvents.
 */
package to.telnetor.android.audioplayer

private suspend fun emitDispatchedError(player: AudioPlayer, error: AudioPlayer.PlayerError) {
    player.queueEvents.emit(error)
}
