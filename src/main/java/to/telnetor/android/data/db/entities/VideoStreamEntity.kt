/*
 * Holds one video stream record as a mutable data class whose fields all have defaults, so an
 * instance can be built empty and filled in field by field. Its state bits are kept in a Flags32
 * built over the nested StreamFlag enum, and entityType reports a fixed type string to
 * EntityInstance.
 */
package to.telnetor.android.data.db.entities

import app.storage2.Flags32
import model.EntityInstance
import androidx.annotation.Keep

@Keep
data class VideoStreamEntity(
    override var _id: Long = 0,

    override var serverId: String? = null,
    var blogId: Long = 0,
    var subscriptionLevelId: Long? = null,
    var title: String = "",
    var daNick: String? = null,
    var flags: Flags32<StreamFlag> = Flags32(StreamFlag::class.java),
    var teaser: String? = null,
    var data: String? = null,
    var vid: String? = null,
    var description: String? = null,
    var publishTime: Long = 0,
    var startTime: Long? = 0,
    var wsStreamChannel: String = "",
    var wsChatChannel: String = "",
    var wsChatChannelPrivate: String? = null,
    var wsStreamViewersChannel: String? = null,

    var createdAt: Long = 0,
    var viewersCount: Int = 0,
    var likesCount: Int = 0,
    var chatSameMessageTimeout: Int = 0,
    var chatAnyMessageTimeout: Int = 0,
    var serverIntId: Long = 0
) : EntityInstance() {
    /**
     * ENDED and STARTED are read together with a null data field to decide whether a stream is
     * still waiting for data or is live and awaiting it.
     */
    enum class StreamFlag {
        HAS_CHAT,
        CHAT_MODERATOR,
        HAS_ACCESS,
        LIKED,
        ONLINE,
        DELETED,
        ENDED,
        STARTED
    }

    override val entityType: String
        get() = "VideoStreams"
}
