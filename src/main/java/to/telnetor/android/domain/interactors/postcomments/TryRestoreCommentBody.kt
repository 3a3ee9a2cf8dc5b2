/*
 * Restores a deleted comment on the server and applies the response to local content. The
 * RESTORING_DELETED state is updated with null on both success and failure, and failures are not
 * rethrown.
 */
package to.telnetor.android.domain.interactors.postcomments

import commentlist.ListItem
import kotlinx.coroutines.CoroutineScope
import to.telnetor.android.domain.models.PostCommentOperationState
import to.telnetor.android.extensions.simpleCall

internal suspend fun PostCommentsListInteractor.tryRestoreCommentBody(
    commentIntServerId: Long,
    comment: ListItem.Comment,
    scope: CoroutineScope
) {
    // This throws if the comment has no server id. The string id addresses the server, while
    // commentIntServerId keys the operation state.
    val commentServerId = comment.comment.serverId!!
    simpleCall({ restoreCommentRemote(commentServerId) }, scope)
        .onSuccess { response ->
            contentHelper.restoreComment(commentServerId, response)
            updateOperationState(commentIntServerId, PostCommentOperationState.RESTORING_DELETED, null)
        }
        .onFailure {
            handleError(it)
            updateOperationState(commentIntServerId, PostCommentOperationState.RESTORING_DELETED, null)
        }
}
