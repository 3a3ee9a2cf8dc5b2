/*
 * A callback object that asks the given view model to load the post by sending the Load action.
 */
package to.telnetor.android.ui.post.screens

import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel
import om.PostCommentAction

private class PostScreenLoadAction(private val viewModel: PostScreenViewModel) : () -> Unit {
    override fun invoke() = viewModel.onAction(PostCommentAction.Load)
}
