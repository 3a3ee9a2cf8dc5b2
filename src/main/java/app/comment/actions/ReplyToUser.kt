package app.comment.actions

import app.cache.entities.User

/**
 * Prints as ReplyTo like ReplyToComment, yet equality still checks the class.
 */
data class ReplyToUser(
    val commentServerId: Long,
    val user: User
) : CommentInputMode() {
    // Printed under the shared state name ReplyTo
    override fun toString(): String = "ReplyTo(commentServerId=$commentServerId, user=$user)"
}
