/*
 * A feed event asking to donate to the blog with this server id.
 */
package app.blog.viewstate

data class Donate(val blogServerId: String) : FeedEvent()
