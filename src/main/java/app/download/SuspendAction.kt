/*
 * Suspending extension that calls the listener's pollPosition from coroutine code.
 */
package app.download

internal suspend fun AudioPlayerListener.runPositionPolling() {
    pollPosition()
}
