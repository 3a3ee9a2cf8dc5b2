package to.telnetor.android.ui.videostream

import kotlinx.coroutines.flow.drop

class StreamRefreshCoroutine(
    private val viewModel: VideoStreamOrientationStateHolder
) {
    suspend fun run() {
        // drop(1) skips the value the state flow replays on subscription, so only later changes
        // are handled.
        viewModel.primaryState.drop(1).collect(OrientationStateCollector(0, viewModel))
    }
}
