/*
 * Waits for the stream request, then collects channelState into a BlogChannelCheck for that
 * stream's id until the flow ends.
 */
package to.telnetor.android.ui.videostream

import services.awaitSuspendingRequest

class LoadStreamCoroutine(private val viewModel: VideoStreamViewModel) {
    suspend fun run() {
        val streamEntity = viewModel.streamState.awaitSuspendingRequest().streamEntity
        val streamId = streamEntity._id
        viewModel.channelState.collect(BlogChannelCheck(viewModel, streamId))
    }
}
