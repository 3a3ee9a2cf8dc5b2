/*
 * Mirrors BottomRangeWrapperContinuation but uses TOP order. It sends a RepliesRequest whose
 * serverId is the first comment's local id, with maxCount 2 and the second comment's local id as
 * offset. It runs through runInContext with ResponseCheckRefAlt.instance.
 */
package app.comments

import app.cache.entities.PostComment
import app.model.enums.CommentOrder
import app.network.call.ResponseCheckRefAlt
import app.network.call.runInContext

class TopRangeWrapperContinuation(
    private val owner: PostCommentsViewModel,
    private val first: PostComment,
    private val second: PostComment
) {
    suspend operator fun invoke() =
        runInContext(owner,ResponseCheckRefAlt.instance) {
            replyUpdater.load(
                RepliesRequest(
                    serverId = first.localId,
                    maxCount = 2,
                    order = CommentOrder.TOP,
                    offset = second.localId
                )
            )
        }
}
