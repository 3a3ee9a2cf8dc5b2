/*
 * Runs after a root comment is created. It loads a TOP-ordered page of root comments centred on
 * the new comment's id, then hands that page to applyNonReplyPage for merging and the onSuccess
 * callback.
 */
package to.telnetor.android.domain.interactors.postcomments

import to.telnetor.android.data.network.models.PostCommentResponse
import to.telnetor.android.data.network.models.PostCommentsOrder

internal suspend fun PostCommentsListInteractor.updateAfterAddNewNonReply(
    newCommentResponse: PostCommentResponse,
    onSuccess: suspend () -> Unit,
) {
    loadPage(
        {
            // Page size follows how many root comments are stored for this post, capped at 20. For
            // example, 0 stored gives 20, 7 gives 7 and 35 gives 20.
            val size = contentHelper.database
                .postCommentsDao().countRootComments(contentHelper.getPostServerId())
                .let { if (it == 0) 20 else minOf(20, it) }

            loader.getPostComments(
                CommentsPageRequest.PostCommentsPageRequest(
                    limit = size,
                    orderBy = PostCommentsOrder.TOP,
                    aroundDataCommentId = newCommentResponse.intId
                )
            )
        },
        { topPageResponse ->
            applyNonReplyPage(
                newCommentResponse = newCommentResponse,
                topPageResponse = topPageResponse,
                onSuccess = onSuccess,
            )
        },
        null,
    )
}
