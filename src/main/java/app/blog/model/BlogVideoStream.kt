/*
 * A BlogEvent holding only a blog's string server id, so equality compares that id alone.
 */
package app.blog.model

data class BlogVideoStream(val blogServerId: String) : BlogEvent
