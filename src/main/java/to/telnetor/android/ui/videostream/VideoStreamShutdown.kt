/*
 * Stops the stream and sends StreamStopped, with only one shutdown running at a time.
 */
package to.telnetor.android.ui.videostream

internal class VideoStreamShutdown(private val viewModel: VideoStreamViewModel) {

    suspend fun run() {
        // Another shutdown is already running.
        if (!viewModel.shutdownMutex.tryLock()) {
            return
        }
        try {
            viewModel.stopStream(null)
            viewModel.events?.trySend(StreamStopped)
        } finally {
            // This runs even if stopStream throws, so later shutdowns are not skipped.
            viewModel.shutdownMutex.unlock()
        }
    }
}
