/*
 * Parses video stream channel events into VideoStreamChannelMessage subtypes. The "type" string is
 * upper-cased and looked up with valueOf on VideoStreamChannelMessageType, and names with no
 * constant become UNKNOWN rather than throwing. The chosen constant decides which concrete class
 * Gson's context deserializes from the same element. The classes cover stream start and end,
 * online status, likes, chat settings, deleted messages and chat messages.
 */
package app.json.deserializers

import to.telnetor.android.data.network.models.VideoStreamChannelMessage
import to.telnetor.android.data.network.models.VideoStreamChannelMessageType
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class VideoStreamChannelMessageDeserializer : JsonDeserializer<VideoStreamChannelMessage> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): VideoStreamChannelMessage {
        // For example, "stream_like_counter" becomes STREAM_LIKE_COUNTER, while a spelling absent
        // from the enum hits the catch and yields UNKNOWN.
        val type = json.asJsonObject["type"].asString?.uppercase()?.let {
            try {
                VideoStreamChannelMessageType.valueOf(it)
            } catch (e: IllegalArgumentException) {
                VideoStreamChannelMessageType.UNKNOWN
            }
        } ?: VideoStreamChannelMessageType.UNKNOWN
        // The when has a branch per constant and no else, so adding a constant requires a matching
        // branch. UNKNOWN returns the Unknown object without deserializing anything.
        val message = when (type) {
            VideoStreamChannelMessageType.STREAM_START -> context.deserialize<VideoStreamChannelMessage.StreamStart>(json, VideoStreamChannelMessage.StreamStart::class.java)
            VideoStreamChannelMessageType.STREAM_ONLINE_STATUS -> context.deserialize<VideoStreamChannelMessage.StreamOnlineStatus>(json, VideoStreamChannelMessage.StreamOnlineStatus::class.java)
            VideoStreamChannelMessageType.STREAM_END -> context.deserialize<VideoStreamChannelMessage.StreamEnd>(json, VideoStreamChannelMessage.StreamEnd::class.java)
            VideoStreamChannelMessageType.PUBLIC_VIDEO_STREAM_CHAT_SETTINGS_UPDATE ->
                context.deserialize<VideoStreamChannelMessage.ChatSettingsUpdate>(json, VideoStreamChannelMessage.ChatSettingsUpdate::class.java)
            VideoStreamChannelMessageType.DELETE_MESSAGE -> context.deserialize<VideoStreamChannelMessage.DeleteMessage>(json, VideoStreamChannelMessage.DeleteMessage::class.java)
            VideoStreamChannelMessageType.STREAM_LIKE_COUNTER -> context.deserialize<VideoStreamChannelMessage.StreamLikeCounter>(json, VideoStreamChannelMessage.StreamLikeCounter::class.java)
            VideoStreamChannelMessageType.MESSAGE -> context.deserialize<VideoStreamChannelMessage.ChatMessage>(json, VideoStreamChannelMessage.ChatMessage::class.java)
            VideoStreamChannelMessageType.UNKNOWN -> VideoStreamChannelMessage.Unknown
        }
        return message
    }
}
