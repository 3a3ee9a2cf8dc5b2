/*
 * Loads one page of replies under the target's parent, twenty at a time in TOP order, starting at
 * the target's offset.
 */
package comments

import app.blog.model.CommentRef
import app.model.enums.CommentOrder

suspend fun CommentsRepository.fetchRepliesFor(target: CommentRef): Any{
    val respone = replyUpdater.load(RepliesRequest(
        parentId = target.parentId,
        limit = 20,
        order = CommentOrder.TOP,
        offset = target.offset
    ))
    return respone
}
