/*
 * A feed event selecting a tag by its server id, not its entity.
 */
package app.blog.viewstate

data class TagIdSelect(val tagServerId: String) : FeedEvent()
