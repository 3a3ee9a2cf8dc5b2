package app.author.coroutines

import to.telnetor.android.ui.author.viewmodels.AuthorViewModel

internal class ToggleFlagRoutine(
    private val viewModel: AuthorViewModel,
    private var enabled: Boolean
) {
    // Shows the new flag right away and reverts it when the request fails.
    suspend fun run() {
        viewModel.postsState.emit(viewModel.postsState.value.copy(isPaidSubscriber = enabled))
        val setSubscribed = viewModel.postsRepository.setSubscribed(viewModel.blogId, enabled)
        // The state is read again after the request, so changes made while it ran are kept.
        val state = viewModel.postsState.value
        if (setSubscribed.isFailure) {
            // On failure the flag goes back to its value before the call.
            enabled = !enabled
        }
        viewModel.postsState.emit(state.copy(isPaidSubscriber = enabled))
    }
}
