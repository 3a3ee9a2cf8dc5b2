/*
 * Reloads the first TOP-level page through runSafely. A non-empty result is written by
 * CommentPageTask inside a database transaction. Failures go to a StateUpdateHandler built with
 * the owner and 4.
 */
package app.comments

import app.model.enums.CommentOrder
import kotlinx.coroutines.CoroutineScope

class RefreshPagesContinuation(
    private val owner: PostCommentsViewModel
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        owner.runSafely(
            block = {
                owner.replyUpdater.load(TopLevelRequest(2, CommentOrder.TOP, null))
            },
            onSuccess = { firstPageResponse ->
                val commentsStore = owner.commentsStore
                if (firstPageResponse.data.isNotEmpty()) {
                    commentsStore.database.runInTransaction(CommentPageTask(commentsStore, firstPageResponse, 0))
                }
            },
            onError = StateUpdateHandler(owner, 4)
        )
    }
}
