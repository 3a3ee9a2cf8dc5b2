/*
 * Saves a bottom reply page by passing the response and the expected bottom ReplyId, fixed at
 * construction, to contentHelper.saveAndSubscribeBottomReplyEnd.
 */
package to.telnetor.android.domain.interactors.postcomments

import comments.ReplyId

import to.telnetor.android.data.network.models.PostCommentResponse

internal class PostCommentsListInteractorReplyBottomPageSave(
    private val interactor: PostCommentsListInteractor,
    private val expectedBottomReplyId: ReplyId
) {
    suspend operator fun invoke(result: PostCommentResponse.Container) {
        interactor.contentHelper.saveAndSubscribeBottomReplyEnd(expectedBottomReplyId, result)
    }
}
