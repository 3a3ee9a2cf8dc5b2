/*
 * Turns a chat channel JSON object into one ChatChannelMessage subtype, chosen by its "type"
 * string. The name is upper-cased and matched to a ChatChannelMessageType constant. The same
 * element then goes back through Gson's context as the matching concrete class, and types with no
 * branch give the shared Unknown value.
 */
package app.json.deserializers

import to.telnetor.android.data.network.models.ws.ChatChannelMessage
import to.telnetor.android.data.network.models.ws.ChatChannelMessageType
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class ChatChannelMessageDeserializer : JsonDeserializer<ChatChannelMessage> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ChatChannelMessage {
        // The safe calls mean a missing "type" key yields UNKNOWN. The locale-independent
        // uppercase() turns "dialog_message" into DIALOG_MESSAGE before valueOf.
        val type = json.asJsonObject["type"]?.asString?.uppercase()?.let {
            try {
                ChatChannelMessageType.valueOf(it)
            } catch (e: IllegalArgumentException) {
                ChatChannelMessageType.UNKNOWN
            }
        } ?: ChatChannelMessageType.UNKNOWN
        val message = when (type) {
            ChatChannelMessageType.DIALOG_MESSAGE ->
                context.deserialize<ChatChannelMessage.ChatMessage>(json, ChatChannelMessage.ChatMessage::class.java)
            ChatChannelMessageType.DIALOG_MESSAGE_READ ->
                context.deserialize<ChatChannelMessage.ChatLastReadMessage>(json, ChatChannelMessage.ChatLastReadMessage::class.java)
            ChatChannelMessageType.DIALOG_DELETE_MESSAGE ->
                context.deserialize<ChatChannelMessage.ChatDeleteMessage>(json, ChatChannelMessage.ChatDeleteMessage::class.java)
            else -> ChatChannelMessage.Unknown
        }
        return message
    }
}
