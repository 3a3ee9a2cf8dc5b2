/*
 * Passes the view model's stream and status flows to Fa.H_2.N and collects the result with a
 * StreamStateCollector.
 */
package to.telnetor.android.ui.videostream

internal class VideoStreamObserver(
    val viewModel: VideoStreamViewModel
) {
    suspend fun run() {
        Fa.H_2.N(viewModel.streamFlow, viewModel.statusFlow).collect(StreamStateCollector(viewModel, 0))
    }
}
