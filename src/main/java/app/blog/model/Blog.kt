/*
 * A BlogEvent keyed by a string blog id with an untyped list of tag ids.
 */
package app.blog.model

data class Blog(val blogServerId: String, val postTagsIds: List<*>) : BlogEvent
