/*
 * Collects the repository's UI state and, for each emitted value, asks the view model to scroll to
 * the comment targeted by source; collectLatest cancels an unfinished scroll call as soon as newer
 * state arrives.
 */
package app.post.coroutines

import app.comments.PostCommentsViewModel
import app.video.FeedPostCompositeEntity
import kotlinx.coroutines.flow.collectLatest
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel

class PostScreenRefreshCoroutine(
    private val repository: PostCommentsViewModel,
    private val viewModel: PostScreenViewModel,
    private val source: FeedPostCompositeEntity
) {
    suspend operator fun invoke() {
        repository.uiState.collectLatest { items ->
            viewModel.scrollToTargetComment(source, items)
        }
    }
}
