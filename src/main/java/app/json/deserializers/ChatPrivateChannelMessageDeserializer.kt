/*
 * Maps a private chat channel JSON object to a ChatPrivateChannelMessage by its "type" string,
 * upper-cased and looked up as a ChatPrivateChannelMessageType constant. Only
 * DIALOG_CHATMATE_ACTION is decoded, into UserWrites, through Gson's context. Every other value,
 * including an unrecognized or absent type, becomes Unknown.
 */
package app.json.deserializers

import to.telnetor.android.data.network.models.ws.ChatPrivateChannelMessage
import to.telnetor.android.data.network.models.ws.ChatPrivateChannelMessageType
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class ChatPrivateChannelMessageDeserializer : JsonDeserializer<ChatPrivateChannelMessage> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ChatPrivateChannelMessage {
        val type = json.asJsonObject["type"]?.asString?.uppercase()?.let {
            try {
                ChatPrivateChannelMessageType.valueOf(it)
            } catch (e: IllegalArgumentException) {
                ChatPrivateChannelMessageType.UNKNOWN
            }
        } ?: ChatPrivateChannelMessageType.UNKNOWN
        // The else branch keeps this when valid as constants are added, and each new one lands on
        // Unknown until it gets a branch.
        val message = when (type) {
            ChatPrivateChannelMessageType.DIALOG_CHATMATE_ACTION ->
                context.deserialize<ChatPrivateChannelMessage.UserWrites>(json, ChatPrivateChannelMessage.UserWrites::class.java)
            else -> ChatPrivateChannelMessage.Unknown
        }
        return message
    }
}
