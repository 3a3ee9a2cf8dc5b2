/*
 * Comment event pairing a comment with the action picked for it.
 */
package app.comment.actions

import app.blog.model.Comment
import app.blog.model.CommentAction

data class ActionClick(
    val comment: Comment,
    val action: CommentAction
) : CommentEvent()
