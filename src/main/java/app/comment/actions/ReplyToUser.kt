package app.comment.actions

import app.ui.post_editor.PostEditorComposables
import app.cache.entities.User

/**
 * Prints as ReplyTo like ReplyToComment, yet equality still checks the class.
 */
data class ReplyToUser(
    val commentServerId: Long,
    val user: User
) : PostEditorComposables() {
    // Printed under the shared state name ReplyTo
    override fun toString(): String = "ReplyTo(commentServerId=$commentServerId, user=$user)"
}
