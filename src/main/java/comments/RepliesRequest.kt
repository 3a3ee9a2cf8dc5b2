/*
 * Describes a request for a page of replies and feeds its offset, limit and order to the
 * LinearBarcodeWriter getters. Equality and hashing cover all four fields, so two requests for the
 * same page count as equal.
 */
package comments

import app.ui.common.LinearBarcodeWriter
import app.model.enums.CommentOrder

class RepliesRequest(
    val parentId: Long,
    val limit: Int,
    val order: CommentOrder,
    val offset: Long?
) : LinearBarcodeWriter() {
    override fun getTimestamp(): Long? = offset
    override fun getDefaultWidth(): Int = limit
    override fun getEncoder(): CommentOrder = order

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is RepliesRequest) return false

        if (parentId != other.parentId) return false
        if (limit != other.limit) return false
        if (order != other.order) return false
        if (offset != other.offset) return false

        return true
    }

    override fun hashCode(): Int {
        var result = parentId.hashCode()
        result = 31 * result + limit.hashCode()
        result = 31 * result + order.hashCode()
        // A null offset hashes as 0, which is the same hash as a zero offset, but equals still
        // tells the two apart.
        result = 31 * result + (offset?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Replies(parentId=$parentId, limit=$limit, order=$order, offset=$offset)"
    }
}
