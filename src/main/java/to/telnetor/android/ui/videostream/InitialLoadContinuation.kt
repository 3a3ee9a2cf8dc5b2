package to.telnetor.android.ui.videostream

import app.channel.j
import app.channel.n
import app.channel.q
import flows.ItemCollector

internal class InitialLoadContinuation(private val viewModel: VideoStreamViewModel) {

    /**
     * The steps run in sequence: load the initial state, wait for readiness, then collect the
     * stream.
     */
    suspend fun run() {
        viewModel.loadInitialState()
        // Waits on the flag before the stream flow is collected
        viewModel.readyFlow.q(FlagCollector())
        ItemCollector(viewModel.streamFlow, viewModel, 15).n().j(StreamChatStartCoroutine(viewModel))
    }
}
