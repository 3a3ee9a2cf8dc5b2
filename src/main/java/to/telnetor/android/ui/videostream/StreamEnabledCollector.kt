/*
 * When enabled, feeds the stream state, mapped by a mode-3 VideoStreamFlowCollector2 and A0_2.n,
 * into a VideoStreamChatCollector; false returns at once without touching the channel.
 */
package to.telnetor.android.ui.videostream

import app.login2.DefaultsProvider
import app.ws.ChannelHolder

class StreamEnabledCollector(
    private val viewModel: VideoStreamViewModel,
    private val channel: ChannelHolder<INetworkConnectChecker>,
) {
    suspend operator fun invoke(enabled: Boolean) {
        if (!enabled) {
            return
        }
        try {
            app.channel.A0_2.n(
                VideoStreamFlowCollector2(viewModel.streamState, 3),
            ).collect(
                collector = VideoStreamChatCollector(channel, viewModel, 1)
            )
        } finally {
            // Runs on normal end, error or cancellation.
            channel.initChannel(DefaultsProvider(14))
        }
    }
}
