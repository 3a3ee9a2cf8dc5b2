/*
 * Collects the repository's top-page flow through a CallbackAdapter built with kind 1 and the view
 * model, suspending while that flow keeps emitting.
 */
package app.post.coroutines

import app.comments.PostCommentsViewModel
import app.videoview.CallbackAdapter
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel

class PostScreenSubscribeCoroutine(
    private val repository: PostCommentsViewModel,
    private val viewModel: PostScreenViewModel
) {
    suspend operator fun invoke() {
        repository.topPageFlow.collect(CallbackAdapter(1, viewModel))
    }
}
