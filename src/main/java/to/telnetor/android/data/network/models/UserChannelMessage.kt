/*
 * Models the messages of a per-user channel as a sealed hierarchy, so a when over
 * UserChannelMessage can be exhaustive. Each recognized message implements Known and reports one
 * fixed UserChannelMessageType, while Unknown stands apart as a single object. Gson annotations
 * map JSON keys onto fields, and @Keep stops code shrinking from removing or renaming the classes
 * that reflective deserialization needs.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
sealed interface UserChannelMessage {

    /**
     * Every implementation answers with a getter and no backing field, so Gson never reads this
     * value from JSON or writes it out.
     */
    val type: UserChannelMessageType

    @Keep
    data class StandaloneNotifyCount(
        @SerializedName("counters_by_type")
        val countersByType: List<ByType>,
        @SerializedName("unread_count")
        val unreadCount: Int,
    ) : Known {
        override val type: UserChannelMessageType get() = UserChannelMessageType.STANDALONE_NOTIFY_COUNT

        @Keep
        data class ByType(
            @SerializedName("type")
            val notificationType: String,
            val unread: Int,
        )
    }

    @Keep
    data class DialogMessageCounters(
        val data: Data
    ) : Known {
        override val type: UserChannelMessageType get() = UserChannelMessageType.DIALOG_MESSAGE_COUNTERS

        @Keep
        data class Data(
            val userUnreadCounter: Int = 0,
            val dialogId: String = "",
            val dialogUnreadCounter: Int = 0
        )
    }

    @Keep
    data class VideoCompleted(
        val data: Data,
    ) : Known {
        override val type: UserChannelMessageType get() = UserChannelMessageType.VIDEO_COMPLETED

        @Keep
        data class Data(
            val containerId: String = "",
            val containerType: String = "",
            val id: String = "",
            val video: PostUnitResponse.OKVideoBlock,
        )
    }

    @Keep
    data class UserUpdate(val data: UserResponse) : Known {
        override val type: UserChannelMessageType get() = UserChannelMessageType.USER_UPDATE
    }

    @Keep
    data class ChatBan(
        val blogId: Long,
        val isTemporary: Boolean,
        val remainingTime: Long,
        val expireTime: Long,
        val createTime: Long,
        val isPermanent: Boolean,
        val isByStream: Boolean,
    ) : Known {
        override val type: UserChannelMessageType get() = UserChannelMessageType.CHAT_BAN
    }

    @Keep
    data class ChatUnban(
        val blogId: Long,
    ) : Known {
        override val type: UserChannelMessageType get() = UserChannelMessageType.CHAT_UNBAN
    }

    @Keep
    data class Blacklisted(
        val data: UserResponse
    ) : Known {
        override val type: UserChannelMessageType get() = UserChannelMessageType.BLACKLISTED
    }

    @Keep
    data class UnBlacklisted(
        val data: UserResponse
    ) : Known {
        override val type: UserChannelMessageType get() = UserChannelMessageType.UNBLACKLISTED
    }

    /**
     * Lets code tell recognized messages apart from Unknown by type alone.
     */
    @Keep
    sealed interface Known : UserChannelMessage

    @Keep
    data object Unknown : UserChannelMessage {
        override val type: UserChannelMessageType get() = UserChannelMessageType.UNKNOWN
    }

}
