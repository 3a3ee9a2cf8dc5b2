/*
 * A BlogEvent naming a blog and a post by string ids, with an optional VideoRef.
 */
package app.blog.model

data class Post(
    val blogServerId: String,
    val postServerId: String,
    val videoRef: VideoRef?
) : BlogEvent
