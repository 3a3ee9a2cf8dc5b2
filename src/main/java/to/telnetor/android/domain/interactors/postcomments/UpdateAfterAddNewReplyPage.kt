/*
 * Applies a loaded reply page. It first cancels every other page load, then merges the new reply
 * and the page into the replies of the given parent through contentHelper, and only then runs
 * onSuccess.
 */
package to.telnetor.android.domain.interactors.postcomments

import to.telnetor.android.data.network.models.PostCommentResponse

internal suspend fun PostCommentsListInteractor.applyReplyPage(
    parentCommentReplyOrNotServerId: Long,
    newReplyResponse: PostCommentResponse,
    topPageResponse: PostCommentResponse.Container,
    onSuccess: suspend () -> Unit,
) {
    cancelAllPageLoading()

    contentHelper.mergeReplies(
        parentCommentReplyOrNotServerId,
        newReplyResponse = newReplyResponse,
        topPageResponse = topPageResponse,
    )

    onSuccess()
}
