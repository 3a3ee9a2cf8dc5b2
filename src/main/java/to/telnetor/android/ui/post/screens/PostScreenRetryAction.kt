/*
 * A callback object that passes each call on to the view model's retry method.
 */
package to.telnetor.android.ui.post.screens

import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel

private class PostScreenRetryAction(private val viewModel: PostScreenViewModel) : () -> Unit {
    override fun invoke() = viewModel.retry()
}
