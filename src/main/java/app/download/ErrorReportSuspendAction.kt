/*
 * Emits the exception, wrapped in GenericFailure, into the timeline events.
 */
package app.download

internal suspend fun TelnetorAudioPlayer.reportError(exception: IllegalStateException) {
    mutableTimelineEvents.emit(GenericFailure(exception))
}
