/*
 * Holds one attached image as its server id and URL.
 */
package app.comment.actions

data class ImageAttach(
    val serverId: String,
    val url: String
)
