/*
 * A feed event carrying the media filter newly selected for the feed.
 */
package app.blog.viewstate

data class SelectMediaFilter(val filter: MediaFilter) : FeedEvent()
