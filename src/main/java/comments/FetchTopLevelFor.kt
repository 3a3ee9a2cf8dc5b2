/*
 * Loads one page of twenty top-level comments in TOP order, starting at the given offset.
 */
package comments

import app.model.enums.CommentOrder

suspend fun CommentsRepository.fetchTopLevelFor(offset: Long): Any {
    return replyUpdater.load(
        TopLevelRequest(
            limit = 20, order = CommentOrder.TOP,
            offset = offset
        )
    )
}
