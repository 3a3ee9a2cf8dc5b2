/*
 * Comment event carrying the comment whose actions were asked for.
 */
package app.comment.actions

import app.blog.model.Comment

data class ShowActionsClick(val item: Comment) : CommentEvent()
