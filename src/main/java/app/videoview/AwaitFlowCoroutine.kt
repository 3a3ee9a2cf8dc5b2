/*
 * Watches playback progress from the controller and calls resume on the PiP session once the
 * reported time reaches the duration.
 */
package app.videoview

import kotlinx.coroutines.CoroutineScope

class AwaitFlowCoroutine(
    private val controller: VideoPlayer,
    private val session: PipSession,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {

        val controller = controller
        val session = session

        (controller as VideoPlayerController).progressFlow().collect { progress ->

            if (progress.timeMs >= progress.durationMs) {
                session.resume()
            }
        }
    }
}
