/*
 * Waits for an owner job, then starts the stream screen's loaders: five in the view model's scope
 * and two in the caller's scope, one of them the initial load.
 */
package to.telnetor.android.ui.videostream

import androidx.lifecycle.viewModelScope
import concurrency.AppSchedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class StreamScreenInitContinuation(
    private val ownerScope: Job,
    private val viewModel: VideoStreamViewModel
) {

    suspend fun run(scope: CoroutineScope) {
        // Nothing below starts until the owner job completes, whether normally or by cancellation.
        ownerScope.join()
        val dispatcher = AppSchedulers.defaultDispatcher
        viewModel.viewModelScope.launch(dispatcher, block = LoadStreamCoroutine(viewModel))
        // When this job completes, for any cause, the event handler runs with type 1.
        viewModel.viewModelScope.launch(dispatcher, block = LoadStreamLambda(viewModel))
            .invokeOnCompletion(VideoStreamEventHandler(viewModel, 1))
        viewModel.viewModelScope.launch(dispatcher, block = ViewModelCollectJob(viewModel))
        viewModel.viewModelScope.launch(dispatcher, block = VideoStreamLoadCoroutine(viewModel))
        viewModel.viewModelScope.launch(AppSchedulers.mainDispatcher, block = VideoStreamLoader(viewModel))
        scope.launch(block = LoadStreamCoroutine3(viewModel))
        scope.launch { InitialLoadContinuation(viewModel).run() }
    }

}
