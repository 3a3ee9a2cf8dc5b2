package app.comment.actions

import app.blog.model.CommentListItem as FeedItem

/**
 * Refresh is tied to one feed item rather than to a list.
 */
data class Refresh(val item: FeedItem) : CommentEvent()
