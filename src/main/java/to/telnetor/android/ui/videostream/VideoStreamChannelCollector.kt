/*
 * Collects the state flow into a StreamStateCollector for the channel; collecting a
 * MutableStateFlow never completes normally, so the finally block's channel update runs only on
 * cancellation or when the collector throws.
 */
package to.telnetor.android.ui.videostream

import common.SharedActions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import streaming.StreamChannel

class VideoStreamChannelCollector(
    val state: MutableStateFlow<*>,
    val channel: StreamChannel,
    val viewModel: VideoStreamViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            state.collect(StreamStateCollector(channel, viewModel, 0))
        } finally {
            channel.update(SharedActions(14))
        }
    }
}
