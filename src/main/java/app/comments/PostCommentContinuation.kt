/*
 * Calls FetchReplyContinuation inside runCatchingWithContext and branches on the Result instead of
 * throwing. On success the restore response goes to the store's database as a RunnableTask. On
 * both paths replaceReaction is called for RESTORING_DELETED with null.
 */
package app.comments

import app.blog.model.Comment
import app.blog.model.CommentOperationState
import app.network.call.ResponseCheckRefAlt
import app.network.call.runCatchingWithContext
import app.stream.RunnableTask
import kotlinx.coroutines.CoroutineScope

/**
 * Restores a deleted [comment] on the server and then in the local store.
 */
class PostCommentContinuation(
    private val commentId: Long,
    private val repository: PostCommentsViewModel,
    private val comment: Comment,
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // Read before the request and outside the Result, so a missing server id throws straight
        // from invoke without a reaction update.
        val commentServerId = comment.data.serverId!!
        val result = scope.runCatchingWithContext(ResponseCheckRefAlt.instance) {
            FetchReplyContinuation(repository, commentServerId).invoke()
        }
        val commentsStore = repository.commentsStore
        if (result.isSuccess) {
            commentsStore.database.enqueue(
                RunnableTask(
                    commentsStore,
                    commentServerId,
                    result.getOrThrow(), 3
                )
            )
            repository.replaceReaction(
                commentId,
                CommentOperationState.RESTORING_DELETED,
                null
            )
        } else {
            // Unlike deletion, the error is handled here and not rethrown, so invoke returns
            // normally after a failed restore.
            repository.handleError(result.exceptionOrNull()!!)
            repository.replaceReaction(
                commentId,
                CommentOperationState.RESTORING_DELETED,
                null
            )
        }
    }
}
