/*
 * Collects the view model's comment-sheet visibility flow into a PostScreenCollector with kind 2
 * and the same view model.
 */
package app.post.coroutines

import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel

class PostScreenCommentsCoroutine(
    private val viewModel: PostScreenViewModel
) {
    suspend operator fun invoke() {
        viewModel.isCommentSheetVisible.collect(PostScreenCollector(viewModel, 2))
    }
}
