/*
 * Runs a pin request for the view model's post. It sets the pin state to loading, then calls the
 * pin interactor with the blog id, post id and pin status. Afterwards it clears loading and sends
 * either ErrorState or SuccessState, each carrying the pin status, on the event channel.
 */
package app.post.coroutines

import errors.isNetworkError
import kotlinx.coroutines.flow.update
import to.telnetor.android.ui.post.viewmodels.PostPinViewModel

internal class PostPinToggleContinuation(
    private val viewModel: PostPinViewModel,
) {
    suspend fun run() {
        viewModel.pinState.update { state ->
            state.copy(isLoading = true)
        }
        // An exception thrown by loadPost and one thrown by getOrThrow both end up as a failed
        // result here.
        val result = runCatching {
            viewModel.pinInteractor.loadPost(
                viewModel.blogServerId,
                viewModel.postServerId,
                viewModel.pinStatus,
            ).getOrThrow()
        }
        result.exceptionOrNull()?.let { throwable ->
            viewModel.pinState.update { current ->
                current.copy(isLoading = false)
            }
            viewModel.eventChannel.send(
                ErrorState(viewModel.pinStatus, throwable.isNetworkError()),
            )
        }
        if (result.isSuccess) {
            viewModel.pinState.update { current ->
                current.copy(isLoading = false)
            }
            viewModel.eventChannel.send(SuccessState(viewModel.pinStatus))
        }
    }
}
