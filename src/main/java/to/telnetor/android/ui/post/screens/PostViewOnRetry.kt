/*
 * Retry handler that asks the view model to reload by sending the Refresh action.
 */
package to.telnetor.android.ui.post.screens

import om.PostCommentAction
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel

internal class PostViewOnRetry(
    private val viewModel: PostScreenViewModel
) : Function0<Unit> {
    override fun invoke() {
        viewModel.onAction(PostCommentAction.Refresh)
    }

}
