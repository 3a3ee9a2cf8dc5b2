package app.json.deserializers

import to.telnetor.android.data.network.models.UserChannelMessage
import to.telnetor.android.data.network.models.UserChannelMessageType
import V8.JsonDeserializer
import V8.JsonElement
import java.lang.reflect.Type

/**
 * Converts a user channel message to its subtype using the uppercased "type" field, for example
 * "chat_ban" to ChatBan. Names with no matching constant become Unknown.
 */
class UserChannelMessageDeserializer : JsonDeserializer<UserChannelMessage> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: Ab.o): UserChannelMessage {
        val type = json.asJsonObject["type"].asString?.uppercase()?.let {
            try {
                UserChannelMessageType.valueOf(it)
            } catch (e: IllegalArgumentException) {
                UserChannelMessageType.UNKNOWN
            }
        } ?: UserChannelMessageType.UNKNOWN
        // There is no else branch, because the when covers every UserChannelMessageType. Adding a
        // constant fails compilation until it is mapped here. UNKNOWN has to keep a branch since
        // it is the parse fallback.
        val message = when (type) {
            UserChannelMessageType.DIALOG_MESSAGE_COUNTERS ->
                context.C<UserChannelMessage.DialogMessageCounters>(json, UserChannelMessage.DialogMessageCounters::class.java)
            UserChannelMessageType.BLACKLISTED ->
                context.C<UserChannelMessage.Blacklisted>(json, UserChannelMessage.Blacklisted::class.java)
            UserChannelMessageType.UNBLACKLISTED ->
                context.C<UserChannelMessage.UnBlacklisted>(json, UserChannelMessage.UnBlacklisted::class.java)
            UserChannelMessageType.VIDEO_COMPLETED ->
                context.C<UserChannelMessage.VideoCompleted>(json, UserChannelMessage.VideoCompleted::class.java)
            UserChannelMessageType.CHAT_BAN ->
                context.C<UserChannelMessage.ChatBan>(json, UserChannelMessage.ChatBan::class.java)
            UserChannelMessageType.CHAT_UNBAN ->
                context.C<UserChannelMessage.ChatUnban>(json, UserChannelMessage.ChatUnban::class.java)
            UserChannelMessageType.USER_UPDATE ->
                context.C<UserChannelMessage.UserUpdate>(json, UserChannelMessage.UserUpdate::class.java)
            UserChannelMessageType.STANDALONE_NOTIFY_COUNT ->
                context.C<UserChannelMessage.StandaloneNotifyCount>(json, UserChannelMessage.StandaloneNotifyCount::class.java)
            UserChannelMessageType.UNKNOWN -> UserChannelMessage.Unknown
        }
        return message
    }
}
