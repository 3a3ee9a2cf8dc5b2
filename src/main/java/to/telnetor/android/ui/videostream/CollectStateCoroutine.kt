/*
 * Restarts ObserveOnlineCoroutine on each onlineState value, cancelling the run for the previous
 * value.
 */
package to.telnetor.android.ui.videostream

import kotlinx.coroutines.flow.collectLatest

class CollectStateCoroutine(private val viewModel: VideoStreamViewModel) {
    suspend fun run() {
        viewModel.onlineState.collectLatest { ObserveOnlineCoroutine(viewModel).run(it) }
    }
}
