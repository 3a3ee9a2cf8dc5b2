/*
 * Deletes a comment on the server, then from local content, and then updates its DELETING
 * operation state with null. On failure the same state update runs before the error is handled and
 * rethrown to the caller.
 */
package to.telnetor.android.domain.interactors.postcomments

import commentlist.ListItem
import kotlinx.coroutines.CoroutineScope
import to.telnetor.android.domain.models.PostCommentOperationState
import to.telnetor.android.extensions.simpleCall

internal suspend fun PostCommentsListInteractor.tryDeleteCommentBody(
    commentServerId: Long,
    comment: ListItem.Comment,
    scope: CoroutineScope
) {
    try {
        simpleCall({ deleteCommentRemote(comment) }, scope)
            .getOrThrow()
            .let { contentHelper.deleteComment(commentServerId) }
            .also { updateOperationState(commentServerId, PostCommentOperationState.DELETING, null) }

    } catch (e: Throwable) {
        updateOperationState(commentServerId, PostCommentOperationState.DELETING, null)
        handleError(e)
        throw e
    }
}
