/*
 * Stores one audio item as a cached entity. update copies a server audio block and its content
 * reference into the fields, and toPostUnit builds a PostUnit from them. Access state is kept in
 * three fields whose values are exposed through explicit getter overrides for the MediaAccessible
 * interface. equals, hashCode and toString are written by hand over all 23 constructor fields.
 */
package to.telnetor.android.data.db.entities

import androidx.annotation.Keep
import model.EntityInstance
import app.cache.entities.ContentRef
import app.cache.entities.MediaAccessible
import app.cache.entities.isAccessible
import to.telnetor.android.data.network.models.MediaType
import to.telnetor.android.data.network.models.PostUnitResponse
import to.telnetor.android.domain.models.MediaAccessStatus

@Keep
data class AudioFileEntity(
        override var _id: Long = 0L,
        override var serverId: String? = null,
        var path: String? = null,
        var size: Long = 0,
        var title: String = "",
        var subtitle: String? = null,
        var titleOnPostScreen: String = "",
        var subtitleOnPostScreen: String = "",
        var url: String = "",
        /** Подписанный параметр доступа к аудио */
        var signedQuery: String? = null,
        var blogId: Long? = null,
        var postId: Long? = null,
        var messageId: Long? = null,
        var album: String? = null,
        var duration: Long = 0L, // duration in milliseconds
        var ownerId: Long = 0L,
        var position: Int = 0,
        var recentlyListenedNum: Int? = null,
        @get:JvmName("hasAccessValue") var hasAccess: Boolean = true,
        var accessLastUpdateTime: Long? = null,
        @get:JvmName("accessAllowedEndTimeValue") var accessAllowedEndTime: Long? = null,
        @get:JvmName("accessStatusValue") var accessStatus: MediaAccessStatus? = null,
        var timePositionLastUpdateTime: Long? = null
) : EntityInstance(), MediaAccessible {

    /**
     * Returns the same constant for every instance, whatever its field values.
     */
    override val entityType: String
        get() = "AudioFiles"

    // MediaAccessible is a Java interface (getters); a Kotlin property cannot override them.
    override fun getHasAccess(): Boolean = hasAccess
    override fun getAccessAllowedEndTime(): Long? = accessAllowedEndTime
    override fun getAccessStatus(): MediaAccessStatus? = accessStatus

    /**
     * Compares every constructor field in declaration order after the identity and type checks. A
     * field added to the constructor must also be added here, in hashCode and in toString, or two
     * entities differing only in that field will compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AudioFileEntity) return false

        if (_id != other._id) return false
        if (serverId != other.serverId) return false
        if (path != other.path) return false
        if (size != other.size) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (titleOnPostScreen != other.titleOnPostScreen) return false
        if (subtitleOnPostScreen != other.subtitleOnPostScreen) return false
        if (url != other.url) return false
        if (signedQuery != other.signedQuery) return false
        if (blogId != other.blogId) return false
        if (postId != other.postId) return false
        if (messageId != other.messageId) return false
        if (album != other.album) return false
        if (duration != other.duration) return false
        if (ownerId != other.ownerId) return false
        if (position != other.position) return false
        if (recentlyListenedNum != other.recentlyListenedNum) return false
        if (hasAccess != other.hasAccess) return false
        if (accessLastUpdateTime != other.accessLastUpdateTime) return false
        if (accessAllowedEndTime != other.accessAllowedEndTime) return false
        if (accessStatus != other.accessStatus) return false
        if (timePositionLastUpdateTime != other.timePositionLastUpdateTime) return false

        return true
    }

    /**
     * Uses the same fields as equals, so equal entities always hash alike. Null fields add 0; for
     * example, _id 5 with a null serverId gives 5, then 31*5+0 = 155 before path is mixed in.
     */
    override fun hashCode(): Int {
        var result = _id.hashCode()
        result = 31 * result + (serverId?.hashCode() ?: 0)
        result = 31 * result + (path?.hashCode() ?: 0)
        result = 31 * result + size.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + titleOnPostScreen.hashCode()
        result = 31 * result + subtitleOnPostScreen.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + (signedQuery?.hashCode() ?: 0)
        result = 31 * result + (blogId?.hashCode() ?: 0)
        result = 31 * result + (postId?.hashCode() ?: 0)
        result = 31 * result + (messageId?.hashCode() ?: 0)
        result = 31 * result + (album?.hashCode() ?: 0)
        result = 31 * result + duration.hashCode()
        result = 31 * result + ownerId.hashCode()
        result = 31 * result + position.hashCode()
        result = 31 * result + (recentlyListenedNum?.hashCode() ?: 0)
        result = 31 * result + hasAccess.hashCode()
        result = 31 * result + (accessLastUpdateTime?.hashCode() ?: 0)
        result = 31 * result + (accessAllowedEndTime?.hashCode() ?: 0)
        result = 31 * result + (accessStatus?.hashCode() ?: 0)
        result = 31 * result + (timePositionLastUpdateTime?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every field, including signedQuery, in declaration order.
     */
    override fun toString(): String {
        return "AudioFileEntity(_id=$_id, serverId=$serverId, path=$path, size=$size, title=$title, subtitle=$subtitle, titleOnPostScreen=$titleOnPostScreen, subtitleOnPostScreen=$subtitleOnPostScreen, url=$url, signedQuery=$signedQuery, blogId=$blogId, postId=$postId, messageId=$messageId, album=$album, duration=$duration, ownerId=$ownerId, position=$position, recentlyListenedNum=$recentlyListenedNum, hasAccess=$hasAccess, accessLastUpdateTime=$accessLastUpdateTime, accessAllowedEndTime=$accessAllowedEndTime, accessStatus=$accessStatus, timePositionLastUpdateTime=$timePositionLastUpdateTime)"
    }


    /**
     * Overwrites only the fields assigned below. _id, path, recentlyListenedNum,
     * timePositionLastUpdateTime and the access fields keep their current values.
     */
    fun update(unit: PostUnitResponse.AudioFileBlock, audioContext: ContentRef) {
        serverId = unit.id
        title = unit.title
        titleOnPostScreen = unit.title
        url = unit.url
        signedQuery = audioContext.signedQuery
        // The two subtitles fall back differently: with artist null and a context subtitle "X",
        // subtitle becomes "X" but subtitleOnPostScreen becomes "".
        subtitle = unit.artist ?: audioContext.subtitle
        subtitleOnPostScreen = unit.artist ?: ""

        // Each id becomes null when the related object on the context is null.
        blogId = audioContext.blog?._id
        postId = audioContext.post?._id
        messageId = audioContext.message?._id
        album = audioContext.blogSlug

        duration = unit.durationMillis
        ownerId = audioContext.localId
        size = unit.size
        position = audioContext.flags
    }

    /**
     * Inside apply, bare names such as url, size and title resolve to PostUnit's own properties,
     * so the this@AudioFileEntity label is what reads this entity's values; without it each line
     * would assign a property to itself.
     */
    fun toPostUnit() = PostUnit().apply {
        id = this@AudioFileEntity.serverId
        type = MediaType.audio_file
        url = this@AudioFileEntity.url
        size = this@AudioFileEntity.size
        // The local _id is copied to audioId, while the server id is copied to id.
        audioId = this@AudioFileEntity._id
        title = this@AudioFileEntity.title
        // The PostUnit's artist comes from subtitle, which may hold the context fallback, not from
        // subtitleOnPostScreen.
        artist = this@AudioFileEntity.subtitle
        signedQuery = this@AudioFileEntity.signedQuery
        duration = this@AudioFileEntity.duration
        // hasAccess is set to the result of isAccessible applied to this entity, not to the stored
        // hasAccess field.
        hasAccess = isAccessible(this@AudioFileEntity)
        mediaAccessStatus = this@AudioFileEntity.accessStatus
    }
}
