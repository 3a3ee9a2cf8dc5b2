/*
 * Loads up to 20 replies in BOTTOM order via replyUpdater; the CommentRef's parentId is the
 * parent's local id, its commentId the server-side offset.
 */
package app.comments

import app.blog.model.CommentRef
import app.model.enums.CommentOrder

internal class LoadBottomReplyLambda(
    private val repository: CommentsRepository,
    private val replyKey: CommentRef,
) {
    suspend operator fun invoke() = repository.replyUpdater.load(
        RepliesRequest(
            commentLocalId = replyKey.parentId,
            limit = 20,
            order = CommentOrder.BOTTOM,
            offsetCommentServerId = replyKey.commentId
        )
    )
}
