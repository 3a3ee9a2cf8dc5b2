package app.reactions

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope

class ChannelCollector(val viewModel: ReactionsController) : suspend (CoroutineScope) -> Unit {

    // Feeds snapshot changes of the reactions state back into the controller.
    override suspend fun invoke(scope: CoroutineScope) {
        // Collected with kind 0, so each transformed state is written straight into the
        // controller's reactions value.
        app.channel.C_2(
            snapshotFlow(ReactionsStateSource(viewModel, 1)),
            ReactionsStateTransform(viewModel, null),
            2
        ).e(EventHandler(0, viewModel))
    }
}
