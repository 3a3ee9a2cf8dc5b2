/*
 * A feed event that switches the feed to the given section.
 */
package app.blog.viewstate

data class SelectViewType(val viewType: FeedSection) : FeedEvent()
