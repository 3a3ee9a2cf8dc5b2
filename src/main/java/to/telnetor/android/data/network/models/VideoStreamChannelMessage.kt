/*
 * Models messages received on a video stream channel as a sealed hierarchy, so a `when` over it
 * can be exhaustive. Each message class implements `Known` and reports its kind through a fixed
 * `type` getter. `Unknown` is the single fallback outside `Known`. `@Keep` stops shrinking from
 * removing or renaming these classes, whose field names Gson maps to JSON keys.
 */
package to.telnetor.android.data.network.models

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
sealed interface VideoStreamChannelMessage {
    /**
     * Each subtype supplies this through a getter with no backing field, so it is not a stored
     * field that Gson fills.
     */
    val type: VideoStreamChannelMessageType

    /**
     * Every concrete message except `Unknown` implements this, so code can match on `Known` to
     * skip the fallback.
     */
    @Keep
    sealed interface Known : VideoStreamChannelMessage

    @Keep
    data class StreamStart(
        val streamId: String,
        val videoId: String,
    ) : Known {
        override val type: VideoStreamChannelMessageType
            get() = VideoStreamChannelMessageType.STREAM_START
    }

    @Keep
    data class StreamOnlineStatus(
        val title: String,
        val viewers: Int,
        @SerializedName("streamId") val streamServerId: String,
        val blogUrl: String,
        val isOnline: Boolean,
    ) : Known {
        override val type: VideoStreamChannelMessageType
            get() = VideoStreamChannelMessageType.STREAM_ONLINE_STATUS
    }

    @Keep
    data class StreamEnd(
        val videoId: String,
    ) : Known {
        override val type: VideoStreamChannelMessageType
            get() = VideoStreamChannelMessageType.STREAM_END
    }

    @Keep
    data class DeleteMessage(
        val id: Long
    ) : Known {
        override val type: VideoStreamChannelMessageType
            get() = VideoStreamChannelMessageType.DELETE_MESSAGE
    }

    @Keep
    data class ChatMessage(
        val data: VideoStreamChatMessageResponse
    ) : Known {
        override val type: VideoStreamChannelMessageType
            get() = VideoStreamChannelMessageType.MESSAGE
    }

    @Keep
    data class ChatSettingsUpdate(
        val data: ChatSettingsUpdateResponse
    ) : Known {
        override val type: VideoStreamChannelMessageType
            get() = VideoStreamChannelMessageType.PUBLIC_VIDEO_STREAM_CHAT_SETTINGS_UPDATE
    }

    /**
     * This is only a payload for `ChatSettingsUpdate` and implements neither message interface.
     */
    @Keep
    data class ChatSettingsUpdateResponse(
        val anyMessageTimeout: Long,
        val sameMessageTimeout: Long
    )

    @Keep
    data class StreamLikeCounter(
        val counter: Int
    ) : Known {
        override val type: VideoStreamChannelMessageType
            get() = VideoStreamChannelMessageType.STREAM_LIKE_COUNTER
    }

    /**
     * This is a singleton, and its type is `UNKNOWN`.
     */
    @Keep
    data object Unknown : VideoStreamChannelMessage {
        override val type: VideoStreamChannelMessageType
            get() = VideoStreamChannelMessageType.UNKNOWN
    }
}
