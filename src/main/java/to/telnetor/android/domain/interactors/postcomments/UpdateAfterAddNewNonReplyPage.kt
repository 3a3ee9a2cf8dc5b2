package to.telnetor.android.domain.interactors.postcomments

import to.telnetor.android.data.network.models.PostCommentResponse

internal suspend fun PostCommentsListInteractor.applyNonReplyPage(
    newCommentResponse: PostCommentResponse,
    topPageResponse: PostCommentResponse.Container,
    onSuccess: suspend () -> Unit,
) {
    // Applies a loaded root-comment page. It first cancels every other page load, then merges the
    // new comment and the page through contentHelper, and calls onSuccess only after the merge.
    cancelAllPageLoading()

    contentHelper.mergeAllComments(
        newCommentResponse = newCommentResponse,
        topPageResponse = topPageResponse,
    )

    onSuccess()
}
