/*
 * Serializable video context for a blog, identified only by its server id.
 */
package app.videoview

import kotlinx.serialization.Serializable

@Serializable
data class BlogContext(
        override val serverId: String
    ) : VideoContext {
        override fun toString(): String {
            return "Blog(serverId=$serverId)"
        }
    }
