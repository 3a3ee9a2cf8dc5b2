/*
 * Runs the view model's subscribeToComments as a suspending call and returns when it finishes.
 */
package app.post.coroutines

import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel

class PostScreenInitCoroutine(
    private val viewModel: PostScreenViewModel
) {
    suspend operator fun invoke() {
        viewModel.subscribeToComments()
    }
}
