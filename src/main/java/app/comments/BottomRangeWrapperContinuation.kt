/*
 * Asks replyUpdater, through runInContext with ResponseCheckRefAlt.instance, for a RepliesRequest
 * in BOTTOM order with a count of 2. The first comment's local id is the server id and the
 * second's is the offset.
 */
package app.comments

import app.cache.entities.PostComment
import app.model.enums.CommentOrder
import app.network.call.ResponseCheckRefAlt
import app.network.call.runInContext

class BottomRangeWrapperContinuation(
    private val owner: PostCommentsViewModel,
    private val first: PostComment,
    private val second: PostComment
) {

    suspend operator fun invoke() = runInContext(owner,ResponseCheckRefAlt.instance) {
        replyUpdater.load(
            RepliesRequest(
                first.localId,
                2,
                CommentOrder.BOTTOM,
                second.localId
            )
        )
    }
}
