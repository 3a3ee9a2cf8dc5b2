/*
 * Loads the view model's state according to the kind of its video context.
 */
package app.videoview

import concurrency.AppSchedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import to.telnetor.android.ui.videoview.VkVideoViewModel

class VideoStateUpdater(
        private val viewModel: VkVideoViewModel
) {

    suspend fun update(scope: CoroutineScope) {
        // Blog, post and message contexts run their loader on the background scheduler, then
        // assign the result to viewModel.state in the caller's context. A stream context instead
        // starts two coroutines in the given scope that share one flow seeded with
        // KeeperLoadState: a collector feeding the view model and a background loader for the
        // watch position. update returns without waiting for either of them.
        when (val context = viewModel.vkVideoContext) {
            is BlogContext -> viewModel.state.value = withContext(AppSchedulers.background) {
                    PostUnitLoader(viewModel).run()
            }
            is Post -> viewModel.state.value = withContext(AppSchedulers.background) {
                    ViewModelLoadCoroutine(viewModel).run()
            }
            is Message -> viewModel.state.value = withContext(AppSchedulers.background) {
                    LoadPostUnitCoroutine(viewModel).run()
            }
            is VideoStream -> {
                val postUnit = context.postUnit
                val channel = MutableStateFlow(KeeperLoadState)
                scope.launch { VideoViewModelCollector(channel, viewModel).run() }
                scope.launch(AppSchedulers.background) {
                    LoadWatchPositionCoroutine(viewModel, postUnit, channel).run()
                }
            }
        }
    }
}
