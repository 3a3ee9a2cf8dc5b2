/*
 * Runs the server delete through runCatchingWithContext and turns a failure into an exception with
 * getOrThrow. Only on success is a DispatchTask enqueued on the store's database.
 */
package app.comments

import app.blog.model.Comment
import app.blog.model.CommentOperationState
import app.dispatch4.DispatchTask
import app.network.call.ResponseCheckRefAlt
import app.network.call.runCatchingWithContext
import kotlinx.coroutines.CoroutineScope

/**
 * Deletes [comment] on the server and then in the local store.
 * On failure the error is handled by [PostCommentsViewModel] and rethrown.
 */
class DeleteCommentContinuation(
    private val commentId: Long,
    private val repository: PostCommentsViewModel,
    private val comment: Comment,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val commentsStore = repository.commentsStore
        try {
            scope.runCatchingWithContext(ResponseCheckRefAlt.instance) {
                LoadRepliesContinuation(repository, comment).invoke()
            }.getOrThrow()
            commentsStore.database.enqueue(DispatchTask(commentsStore, commentId, 2))
            repository.replaceReaction(commentId, CommentOperationState.DELETING, null)
        } catch (error: Throwable) {
            repository.replaceReaction(commentId, CommentOperationState.DELETING, null)
            repository.handleError(error)
            throw error
        }
    }
}
