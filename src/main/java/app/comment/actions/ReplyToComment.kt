package app.comment.actions

import app.blog.model.Comment

/**
 * equals and hashCode keep the data-class form; only printing changes.
 */
data class ReplyToComment(val comment: Comment) : CommentEvent() {
    // Printed under the shared event name ReplyTo
    override fun toString(): String = "ReplyTo(comment=$comment)"
}
