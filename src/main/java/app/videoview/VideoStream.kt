/*
 * A serializable video context made of a server id and a blog server id.
 */
package app.videoview

import kotlinx.serialization.Serializable

@Serializable
data class VideoStream(override val serverId: String, val blogServerId: String) : VideoContext
