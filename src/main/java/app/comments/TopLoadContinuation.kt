/*
 * Requests top-level comments in TOP order through runInContext with ResponseCheckRefAlt.instance.
 * The count is read from the supplier when the request is built and converted with toInt. The
 * offset is postComment's local id.
 */
package app.comments

import app.cache.entities.PostComment
import app.kotlin.sequences.ValueSupplier
import app.model.enums.CommentOrder
import app.network.call.ResponseCheckRefAlt
import app.network.call.runInContext

class TopLoadContinuation(
    private val owner: PostCommentsViewModel,
    private val supplier: ValueSupplier,
    private val postComment: PostComment
) {
    suspend operator fun invoke() =
       runInContext(owner,ResponseCheckRefAlt.instance) {
            replyUpdater.load(
                TopLevelRequest(
                    supplier().toInt(),
                    CommentOrder.TOP,
                    postComment.localId
                )
            )
        }
}
