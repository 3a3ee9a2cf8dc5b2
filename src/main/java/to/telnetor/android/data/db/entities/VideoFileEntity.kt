/*
 * Stores one video attachment as a database row and converts it to and from the network block. The
 * secondary constructor builds a row from an OKVideoBlock and the ContentRef that owns it. update
 * later refreshes those same fields in place, and toPostUnit turns the row back into a PostUnit.
 * Player urls are kept as a url-to-type map, so two entries with the same url collapse to the last
 * one. The access fields are never set by these conversions and are exposed through
 * MediaAccessible's Java getters.
 */
package to.telnetor.android.data.db.entities

import model.EntityInstance
import app.cache.entities.ContentRef
import app.cache.entities.MediaAccessible
import app.stream.PostContentConverter
import androidx.annotation.Keep
import to.telnetor.android.data.network.models.MediaType
import to.telnetor.android.data.network.models.PlayerUrl
import to.telnetor.android.data.network.models.PlayerUrlType
import to.telnetor.android.data.network.models.PostUnitResponse.OKVideoBlock
import to.telnetor.android.domain.models.MediaAccessStatus

/**
 * The JvmName annotations rename the generated getters of the three access properties so they do
 * not clash with the explicit MediaAccessible getters below.
 */
@Keep
data class VideoFileEntity constructor(

    override var _id: Long = 0,

    override var serverId: String? = null,

    var blogId: Long? = null,

    var postId: Long? = null,

    var messageId: Long? = null,

    var videoId: String? = null,

    var duration: Long = 0,

    var preview: String? = null,

    var urls: Map<String, PlayerUrlType> = emptyMap(),

    var title: String = "",

    var ownerId: Long = 0,

    var recentlyWatchedNum: Int? = null,

    @get:JvmName("hasAccessValue") var hasAccess: Boolean = true,

    var width: Int? = null,

    var height: Int? = null,

    var accessLastUpdateTime: Long? = null,

    @get:JvmName("accessAllowedEndTimeValue") var accessAllowedEndTime: Long? = null,

    @get:JvmName("accessStatusValue") var accessStatus: MediaAccessStatus? = null

) : EntityInstance(), MediaAccessible
{

    // Builds a new row: _id, recentlyWatchedNum and the three access fields keep their defaults,
    // so hasAccess starts true. Duration is block.duration times 1000, so 90 becomes 90000.
    constructor(block: OKVideoBlock, owner: ContentRef) : this(
        serverId = block.id,
        blogId = owner.blog?._id,
        postId = owner.post?._id,
        messageId = owner.message?._id,
        videoId = block.vid,
        duration = block.duration * 1000L,
        preview = block.preview,
        urls = playerUrlMap(block.playerUrls),
        title = block.title ?: "",
        ownerId = owner.localId,
        width = block.width,
        height = block.height
    )

    override val entityType: String
        get() = "VideoFiles"

    // MediaAccessible is a Java interface (getters); a Kotlin property cannot override them.
    override fun getHasAccess(): Boolean = hasAccess
    override fun getAccessAllowedEndTime(): Long? = accessAllowedEndTime
    override fun getAccessStatus(): MediaAccessStatus? = accessStatus

    fun toPostUnit(): PostUnit =
        PostUnit().apply {
            id = serverId
            vid = this@VideoFileEntity.videoId
            type = MediaType.ok_video
            preview = this@VideoFileEntity.preview
            title = this@VideoFileEntity.title
            duration = this@VideoFileEntity.duration
            hasAccess = this@VideoFileEntity.hasAccess
            // Missing dimensions become 0 in the PostUnit, so after toPostUnit a null size cannot
            // be told apart from zero.
            width = this@VideoFileEntity.width ?: 0
            height = this@VideoFileEntity.height ?: 0
            PostContentConverter.applyPlayerUrls(
                this,
                urls.map {
                    // Map value is the type and key is the url, matching the order PlayerUrl takes
                    // them.
                    PlayerUrl(it.value, it.key)
                }.toTypedArray())
        }
    // Sets the same fields as the block constructor but leaves _id, serverId, recentlyWatchedNum
    // and access state untouched. Keep both in step when adding a field.
    fun update(block: OKVideoBlock, owner: ContentRef) {
        title = block.title ?: ""
        videoId = block.vid
        preview = block.preview
        urls = playerUrlMap(block.playerUrls)
        blogId = owner.blog?._id
        postId = owner.post?._id
        messageId = owner.message?._id
        duration = block.duration * 1000L
        ownerId = owner.localId
        width = block.width
        height = block.height
    }
}

/** url -> type of a block's player urls (the inverse of toPostUnit's PlayerUrl(type, url)); entries lacking either are skipped. */
private fun playerUrlMap(playerUrls: Array<PlayerUrl>): Map<String, PlayerUrlType> =
    playerUrls.mapNotNull { p -> p.url?.let { u -> p.type?.let { u to it } } }.toMap()
