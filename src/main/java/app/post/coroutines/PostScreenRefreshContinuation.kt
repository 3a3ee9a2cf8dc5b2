/*
 * Asks the load-post interactor to send views for the view model's post id.
 */
package app.post.coroutines

import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel

internal class PostScreenRefreshContinuation(
    private val viewModel: PostScreenViewModel,
) {
    suspend fun run() {
        viewModel.loadPostInteractor.sendViewsFor(viewModel.postId)
    }
}
