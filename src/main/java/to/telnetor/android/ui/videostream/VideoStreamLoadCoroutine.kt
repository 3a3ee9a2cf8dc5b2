/*
 * Drives stream work from the view model's state flow, using one channel holder for the whole
 * collection.
 */
package to.telnetor.android.ui.videostream

import kotlinx.coroutines.flow.collectLatest
import app.ws.ChannelHolder

class VideoStreamLoadCoroutine(private val viewModel: VideoStreamViewModel) {
    suspend operator fun invoke() {
        val holder = ChannelHolder()
        try {
            viewModel.stateFlow.collectLatest(StreamEnabledCollector(viewModel, holder, null))
        } finally {
            // This runs whether collection ends normally, fails or is cancelled, so the holder is
            // always closed.
            holder.close()
        }
    }
}
