/*
 * Comment event carrying a single comment list item to refresh.
 */
package app.comment.actions

import app.blog.model.CommentListItem

data class Refresh(val item: CommentListItem) : CommentEvent()
