/*
 * Loads a post's content on the IO dispatcher and, when content is returned, starts the comment
 * setup. It returns early once a comments view model exists, so repeated opens do not reload the
 * content.
 */
package app.post.coroutines

import androidx.lifecycle.viewModelScope
import app.concurrency.AppDispatchers
import app.video.FeedPostCompositeEntity
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel

internal class PostScreenOpenContinuation(
    private val viewModel: PostScreenViewModel,
    private val post: FeedPostCompositeEntity,
    private val isFirstLoad: Boolean,
) {
    suspend fun run() {
        if (viewModel.postCommentsViewModel != null) {
            return
        }
        val content = withContext(AppDispatchers.io) {
            viewModel.loadPostContent(post)
        }
        if (content != null) {
            // Setup runs in its own coroutine in the view model's scope, so run returns without
            // waiting for it.
            viewModel.viewModelScope.launch {
                PostScreenSetupContinuation(viewModel, post, content, isFirstLoad).run()
            }
        }
    }
}
