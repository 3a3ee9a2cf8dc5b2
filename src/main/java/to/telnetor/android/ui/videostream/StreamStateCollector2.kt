package to.telnetor.android.ui.videostream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class StreamStateCollector2(
    private val viewModel: VideoStreamOrientationStateHolder
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // collectLatest cancels handling of an older auto-rotate state when a new one arrives: the
        // sensor is tracked only while auto-rotate is on.
        viewModel.autoRotateState.collectLatest { tracking -> SensorOrientationTrackingJob(viewModel).run(tracking) }
    }
}
