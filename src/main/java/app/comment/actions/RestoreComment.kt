/*
 * Comment event carrying the single comment that is to be restored.
 */
package app.comment.actions

import app.blog.model.Comment

data class RestoreComment(val comment: Comment) : CommentEvent()
