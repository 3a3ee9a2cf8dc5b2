package to.telnetor.android.ui.videostream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class SecondaryStreamCollector(
    private val viewModel: VideoStreamOrientationStateHolder
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest cancels handling of an older sensor state when a new one arrives, so a
        // pending delayed orientation change is dropped.
        viewModel.sensorOrientationState.collectLatest { state -> viewModel.sensorOrientationJob(state) }
    }
}
