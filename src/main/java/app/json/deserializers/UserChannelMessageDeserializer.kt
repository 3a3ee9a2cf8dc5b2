/*
 * Decodes a message from the user's channel into a UserChannelMessage subtype selected by its
 * "type" field. The field is upper-cased and passed to valueOf on UserChannelMessageType, and the
 * IllegalArgumentException for an unmatched name is turned into UNKNOWN. Each known constant then
 * picks a concrete class, which Gson's context reads from the same JSON element. This gives
 * counters, blacklist, ban, user update and notification-count events each their own model.
 */
package app.json.deserializers

import to.telnetor.android.data.network.models.UserChannelMessage
import to.telnetor.android.data.network.models.UserChannelMessageType
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class UserChannelMessageDeserializer : JsonDeserializer<UserChannelMessage> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): UserChannelMessage {
        // Upper-casing lets a lower-case wire name such as "chat_ban" match CHAT_BAN.
        val type = json.asJsonObject["type"].asString?.uppercase()?.let {
            try {
                UserChannelMessageType.valueOf(it)
            } catch (e: IllegalArgumentException) {
                UserChannelMessageType.UNKNOWN
            }
        } ?: UserChannelMessageType.UNKNOWN
        // The when lists nine constants, UNKNOWN included, with no else, so a constant added to
        // UserChannelMessageType will not compile until it is given a branch.
        val message = when (type) {
            UserChannelMessageType.DIALOG_MESSAGE_COUNTERS ->
                context.deserialize<UserChannelMessage.DialogMessageCounters>(json, UserChannelMessage.DialogMessageCounters::class.java)
            UserChannelMessageType.BLACKLISTED ->
                context.deserialize<UserChannelMessage.Blacklisted>(json, UserChannelMessage.Blacklisted::class.java)
            UserChannelMessageType.UNBLACKLISTED ->
                context.deserialize<UserChannelMessage.UnBlacklisted>(json, UserChannelMessage.UnBlacklisted::class.java)
            UserChannelMessageType.VIDEO_COMPLETED ->
                context.deserialize<UserChannelMessage.VideoCompleted>(json, UserChannelMessage.VideoCompleted::class.java)
            UserChannelMessageType.CHAT_BAN ->
                context.deserialize<UserChannelMessage.ChatBan>(json, UserChannelMessage.ChatBan::class.java)
            UserChannelMessageType.CHAT_UNBAN ->
                context.deserialize<UserChannelMessage.ChatUnban>(json, UserChannelMessage.ChatUnban::class.java)
            UserChannelMessageType.USER_UPDATE ->
                context.deserialize<UserChannelMessage.UserUpdate>(json, UserChannelMessage.UserUpdate::class.java)
            UserChannelMessageType.STANDALONE_NOTIFY_COUNT ->
                context.deserialize<UserChannelMessage.StandaloneNotifyCount>(json, UserChannelMessage.StandaloneNotifyCount::class.java)
            UserChannelMessageType.UNKNOWN -> UserChannelMessage.Unknown
        }
        return message
    }
}
