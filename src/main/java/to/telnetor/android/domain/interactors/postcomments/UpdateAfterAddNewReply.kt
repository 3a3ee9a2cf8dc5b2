/*
 * Runs after a reply is created. It loads a TOP-ordered page of the parent's replies centred on
 * the new reply's id, then passes it to applyReplyPage. The parent is found by its server id, but
 * the count and the request use its id field.
 */
package to.telnetor.android.domain.interactors.postcomments

import to.telnetor.android.data.network.models.PostCommentResponse
import to.telnetor.android.data.network.models.PostCommentsOrder

internal suspend fun PostCommentsListInteractor.updateAfterAddNewReply(
    parentCommentReplyOrNotServerId: Long,
    newReplyResponse: PostCommentResponse,
    onSuccess: suspend () -> Unit,
) {
    // If the parent comment is not stored locally, nothing is reloaded and onSuccess never runs,
    // so the caller's markSent is skipped.
    val parentComment = contentHelper
        .getCommentByServerId(parentCommentReplyOrNotServerId) ?: return

    loadPage(
        {
            val size: Int = contentHelper.database
                .postCommentsDao().countReplies(
                    parentId = parentComment.id,
                    serverPostId = contentHelper.getPostServerId()
                )
                .let {
                    // Unlike root comments, a zero or negative count asks for one item, not 20.
                    // For example, 0 gives 1, 5 gives 5 and 40 gives 20.
                    minOf(20, if (it <= 0) 1 else it)
                }
            loader.getPostComments(
                CommentsPageRequest.ReplyPageRequest(
                    parentId = parentComment.id,
                    limit = size,
                    orderBy = PostCommentsOrder.TOP,
                    aroundDataCommentId = newReplyResponse.intId
                )
            )
        },
        { topPageResponse ->
            applyReplyPage(
                parentCommentReplyOrNotServerId = parentCommentReplyOrNotServerId,
                newReplyResponse = newReplyResponse,
                topPageResponse = topPageResponse,
                onSuccess = onSuccess,
            )
        },
        null,
    )
}
