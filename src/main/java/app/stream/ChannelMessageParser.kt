/*
 * Parses one raw message string by classId: 0 reads a UserChannelMessage and keeps it only if it
 * is Known, yielding null otherwise, and any other id reads a ChatChannelMessage.
 */
package app.stream

import to.telnetor.android.data.network.models.UserChannelMessage
import to.telnetor.android.data.network.models.ws.ChatChannelMessage

class ChannelMessageParser(val moshiHolder: ProfileChannels, val classId: Int) : (String) -> Any? {

    override fun invoke(message: String): Any? {
        return when (classId) {
            0 -> moshiHolder.fromJsonSafely(UserChannelMessage::class.java, message) as? UserChannelMessage.Known
            else -> moshiHolder.fromJsonSafely(ChatChannelMessage::class.java, message)
        }
    }
}
