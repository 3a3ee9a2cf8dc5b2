package app.videoview

import kotlinx.serialization.Serializable

/**
 * Where a video was opened from, by server id: a blog, a post, a message or a video stream.
 * Serialized polymorphically (e.g. in the video route).
 */
@Serializable
sealed interface VideoContext {
    val serverId: String
}
