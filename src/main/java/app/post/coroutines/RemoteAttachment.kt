/*
 * An attachment already on the server, identified by server id and URL, with equality and hashing
 * over both fields. cancelAll skips it because it is not a PendingImage.
 */
package app.post.coroutines

class RemoteAttachment(
    val serverId: String,
    val url: String,
) : UploadAttachment() {
    override fun hashCode(): Int {
        return serverId.hashCode() * 31 + url.hashCode()
    }

    override fun toString(): String {
        return "Remote(serverId=$serverId, url=$url)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is RemoteAttachment) {
            return false
        }
        return serverId == other.serverId && url == other.url
    }
}
