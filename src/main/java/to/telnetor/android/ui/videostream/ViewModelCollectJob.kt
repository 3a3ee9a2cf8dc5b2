/*
 * Gives each run a fresh ChannelHolder, passes it with the enabled state to A0_2.j via
 * StreamEnabledHandler, and closes it however that call ends.
 */
package to.telnetor.android.ui.videostream

import app.ws.ChannelHolder

class ViewModelCollectJob(
    private val viewModel: VideoStreamViewModel,
) {
    suspend fun run() {
        val holder = ChannelHolder<INetworkConnectChecker>()
        try {
            app.channel.A0_2.j(
                viewModel.enabledState,
                StreamEnabledHandler(viewModel, holder)
            )
        } finally {
            holder.close()
        }
    }
}
