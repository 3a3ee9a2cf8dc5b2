/*
 * State pairing one comment with a set of actions, so no action repeats.
 */
package app.comment.actions

import app.blog.model.Comment
import app.blog.model.CommentAction

data class PostCommentActionsSheetState(
    val comment: Comment,
    val actions: Set<CommentAction>
)
