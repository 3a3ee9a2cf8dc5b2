/*
 * Comment event carrying a comments anchor rather than a single comment.
 */
package app.comment.actions

import app.blog.model.CommentsAnchor

data class ShowMoreClick(val item: CommentsAnchor) : CommentEvent()
