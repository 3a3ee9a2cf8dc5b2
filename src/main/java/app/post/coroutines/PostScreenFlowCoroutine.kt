/*
 * Collects the repository's queue flow into a PostScreenCollector with kind 3 and the view model,
 * suspending until the flow completes or is cancelled.
 */
package app.post.coroutines

import app.comments.PostCommentsViewModel
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel

class PostScreenFlowCoroutine(
    private val repository: PostCommentsViewModel,
    private val viewModel: PostScreenViewModel
) {
    suspend operator fun invoke() {
        repository.queueFlow.collect(PostScreenCollector(viewModel, 3))
    }
}
