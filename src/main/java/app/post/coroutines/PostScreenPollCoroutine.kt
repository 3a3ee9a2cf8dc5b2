/*
 * Collects the repository's bottom-page flow into a PostScreenCollector with kind 4 and the view
 * model, suspending until that flow completes or is cancelled.
 */
package app.post.coroutines

import app.comments.PostCommentsViewModel
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel

class PostScreenPollCoroutine(
    private val repository: PostCommentsViewModel,
    private val viewModel: PostScreenViewModel
) {
    suspend operator fun invoke() {
        repository.bottomPageFlow.collect(PostScreenCollector(viewModel, 4))
    }
}
