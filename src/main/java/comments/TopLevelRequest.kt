/*
 * Describes a request for a page of top-level comments and maps its offset, limit and order onto
 * the LinearBarcodeWriter getters. Equality, hashing and toString also include replyLimit.
 */
package comments

import app.ui.common.LinearBarcodeWriter
import app.model.enums.CommentOrder

class TopLevelRequest(
    val limit: Int,
    val order: CommentOrder,
    val offset: Long?
) : LinearBarcodeWriter() {
    override fun getTimestamp(): Long? = offset
    override fun getDefaultWidth(): Int = limit
    override fun getEncoder(): CommentOrder = order
    /**
     * This is 2 for every instance, so it never makes two requests unequal, but it still feeds the
     * hash and the text.
     */
    val replyLimit = 2

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is TopLevelRequest) return false

        if (limit != other.limit) return false
        if (replyLimit != other.replyLimit) return false
        if (order != other.order) return false
        if (offset != other.offset) return false

        return true
    }

    override fun hashCode(): Int {
        var result = limit.hashCode()
        result = 31 * result + replyLimit.hashCode()
        result = 31 * result + order.hashCode()
        // As in the replies request, a null offset adds 0 here, the same as a zero offset.
        result = 31 * result + (offset?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TopLevel(limit=$limit, replyLimit=$replyLimit, order=$order, offset=$offset)"
    }
}
