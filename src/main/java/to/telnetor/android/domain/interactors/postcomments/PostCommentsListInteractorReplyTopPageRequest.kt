/*
 * Mirrors the bottom reply request, but asks for 20 replies of topReplyId.parentId in TOP order.
 */
package to.telnetor.android.domain.interactors.postcomments

import comments.ReplyId

import to.telnetor.android.data.network.models.PostCommentsOrder

internal class PostCommentsListInteractorReplyTopPageRequest(
    private val interactor: PostCommentsListInteractor,
    private val topReplyId: ReplyId
) {
    /**
     * topReplyId.id is sent as filterCommentId, which ties the request to the reply that is
     * currently at the top.
     */
    suspend operator fun invoke() =
        interactor.loader.getPostComments(
            PostCommentsPageRequest.ReplyPageRequest(
                replyId = topReplyId.parentId,
                repliesCount = 20,
                order = PostCommentsOrder.TOP,
                filterCommentId = topReplyId.id
            )
        )
}
