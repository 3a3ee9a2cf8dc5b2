/*
 * Download state for one server id plus an elapsed value, compared by value across all three
 * fields.
 */
package app.cache.entities

import to.telnetor.android.data.db.entities.DownloadState

class DownloadFileStat(
    val serverId: String,
    val state: DownloadState,
    val elapsed: Long,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DownloadFileStat) return false

        if (serverId != other.serverId) return false
        if (state != other.state) return false
        if (elapsed != other.elapsed) return false

        return true
    }

    /**
     * Mixes exactly the fields equals compares, so equal stats always hash alike; two stats that
     * differ only in elapsed are unequal.
     */
    override fun hashCode(): Int {
        var result = serverId.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + elapsed.hashCode()
        return result
    }

    override fun toString(): String {
        return "DownloadFileStat(serverId=$serverId, state=$state, elapsed=$elapsed)"
    }
}
