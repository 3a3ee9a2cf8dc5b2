/*
 * A serializable video context identified only by its server id string.
 */
package app.videoview

import kotlinx.serialization.Serializable

@Serializable
public data class Message(
    override val serverId: String,
) : VideoContext {
  public companion object {
  }
}
