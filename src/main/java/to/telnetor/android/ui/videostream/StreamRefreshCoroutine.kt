package to.telnetor.android.ui.videostream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.drop

class StreamRefreshCoroutine(
    private val viewModel: VideoStreamOrientationStateHolder
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // drop(1) skips the value the state flow replays on subscription, so only later changes
        // of the auto-rotate setting are handled (VideoStreamCollector2 mode 0).
        viewModel.autoRotateState.drop(1).collect(VideoStreamCollector2(0, viewModel))
    }
}
