/*
 * A BlogEvent pairing a blog's string server id with a free-form string type.
 */
package app.blog.model

data class Media(val blogServerId: String, val type: String) : BlogEvent
