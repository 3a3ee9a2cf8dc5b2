/*
 * A feed event that carries the sort order newly chosen for the feed.
 */
package app.blog.viewstate

import app.blog.model.SortOrder

data class ChangeOrder(val order: SortOrder) : FeedEvent()
