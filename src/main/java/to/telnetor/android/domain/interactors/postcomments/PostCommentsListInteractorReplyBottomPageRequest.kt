/*
 * Builds and sends a reply-page request for the replies under one parent comment, in BOTTOM order
 * and anchored at a known reply.
 */
package to.telnetor.android.domain.interactors.postcomments

import comments.ReplyId

import to.telnetor.android.data.network.models.PostCommentsOrder

internal class PostCommentsListInteractorReplyBottomPageRequest(
    private val interactor: PostCommentsListInteractor,
    private val bottomReplyId: ReplyId
) {
    /**
     * The parent comes from bottomReplyId.parentId, and bottomReplyId.id is sent as
     * filterCommentId. repliesCount is fixed at 20.
     */
    suspend operator fun invoke() =
        interactor.loader.getPostComments(
            PostCommentsPageRequest.ReplyPageRequest(
                replyId = bottomReplyId.parentId,
                repliesCount = 20,
                order = PostCommentsOrder.BOTTOM,
                filterCommentId = bottomReplyId.id
            )
        )
}
