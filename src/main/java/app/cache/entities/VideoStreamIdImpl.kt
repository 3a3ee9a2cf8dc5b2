/*
 * Light id for a video stream that holds its server id and a mutable local _id.
 */
package app.cache.entities

import entity.EntityId

class VideoStreamIdImpl(
    override val serverId: String?,
    override var _id: Long,
) : EntityId {
    constructor(serverId: String) : this(serverId, 0L)

    override val entityType: String get() = "VideoStreams"

    override fun toString(): String {
        return "VideoStreamIdImpl(_id=$_id, serverId=$serverId)"
    }

    /**
     * Equal only for the exact same class with the same _id and serverId, so the same stream with
     * _id 0 and with a stored row id compares unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as VideoStreamIdImpl

        if (_id != other._id) return false
        if (serverId != other.serverId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = _id.hashCode()
        result = 31 * result + (serverId?.hashCode() ?: 0)
        return result
    }
}
