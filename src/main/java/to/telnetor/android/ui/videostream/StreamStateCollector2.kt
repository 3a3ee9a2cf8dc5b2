package to.telnetor.android.ui.videostream

import kotlinx.coroutines.flow.collectLatest

class StreamStateCollector2(
    private val viewModel: VideoStreamOrientationStateHolder
) {
    suspend fun collect() {
        // collectLatest cancels handling of an older primary state when a new one arrives.
        viewModel.primaryState.collectLatest(PrimaryStateHandler(viewModel))
    }
}
