package model

/**
 * A link to a post: its blog, its server id and, when the link points at a moment of a video in
 * the post, that video.
 */
data class PostLink(
    val blogId: String,
    val postId: String,
    val video: Video?,
) {
    /** A video of the post and the second to start at (null: from the start). */
    data class Video(val videoId: String, val timeSeconds: Int?)
}
