package app.comment.actions

import app.blog.model.Comment

/**
 * Edit extends CommentInputMode, not CommentEvent like its neighbours.
 */
data class Edit(val comment: Comment) : CommentInputMode()
