/*
 * Collects the view model's access flow into a StreamAccessCollector built around the given flow.
 */
package to.telnetor.android.ui.videostream

import app.channel.N0_2

internal class VideoStreamCollector(
    val viewModel: VideoStreamViewModel,
    val flow: N0_2
) {
    suspend fun run() {
        viewModel.accessFlow.collect(StreamAccessCollector(flow))
    }
}
