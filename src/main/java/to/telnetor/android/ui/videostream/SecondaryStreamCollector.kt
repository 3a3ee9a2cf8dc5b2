package to.telnetor.android.ui.videostream

import kotlinx.coroutines.flow.collectLatest

class SecondaryStreamCollector(
    private val viewModel: VideoStreamOrientationStateHolder
) {
    suspend fun collect() {
        // collectLatest cancels handling of an older secondary state when a new one arrives.
        viewModel.secondaryState.collectLatest(SecondaryStateHandler(viewModel))
    }
}
