/*
 * Value key pairing a server id with a download state; two keys are equal only when both parts
 * match, and hashCode mixes the same two parts, so equal keys always hash alike in maps and sets.
 */
package app.cache.entities

import to.telnetor.android.data.db.entities.DownloadState

class DownloadFileKey(
    val serverId: String,
    val state: DownloadState,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DownloadFileKey) return false

        if (serverId != other.serverId) return false
        if (state != other.state) return false

        return true
    }

    override fun hashCode(): Int {
        var result = serverId.hashCode()
        result = 31 * result + state.hashCode()
        return result
    }

    override fun toString(): String {
        return "DownloadFileServerIdAndState(serverId=$serverId, state=$state)"
    }
}
