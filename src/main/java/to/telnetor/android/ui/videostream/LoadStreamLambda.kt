/*
 * Waits for the view model's stream state and starts a separate coroutine that collects state. It
 * then follows the live flag, running the stream observer for the resolved stream id on each
 * value.
 */
package to.telnetor.android.ui.videostream

import app.ui.helpers.AppHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class LoadStreamLambda(
    private val viewModel: VideoStreamViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val streamState = AppHelpers.awaitSuspendingRequest(viewModel.streamState)
        val streamId = streamState.streamEntity._id
        scope.launch(block = CollectStateCoroutine(viewModel))
        // collectLatest cancels the previous observer when a new flag value arrives, so only one
        // update loop runs at a time.
        viewModel.liveFlag.collectLatest(ObserveVideoStreamLambda(viewModel, streamId))
    }
}
