/*
 * Loads up to 20 top-level comments in BOTTOM order, offset from commentId, through replyUpdater.
 */
package app.comments

import app.model.enums.CommentOrder

internal class LoadBottomPageLambda(
    private val repository: CommentsRepository,
    private val commentId: Long,
) {
    suspend operator fun invoke() =
        repository.replyUpdater.load(TopLevelRequest(20, CommentOrder.BOTTOM, commentId))
}
