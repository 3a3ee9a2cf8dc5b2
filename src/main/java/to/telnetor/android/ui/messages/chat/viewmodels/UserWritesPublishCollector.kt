/*
 * Sends the user's own typing state to the chat mate over the WebSocket connection and drops
 * repeats. Each value is checked against lastPublish. A value that is new, or whose last send is
 * old enough, replaces lastPublish with a fresh TimedFlag. It is then wrapped with the chat mate's
 * id in a WsPublishContainer and serialized with gson.
 */
package to.telnetor.android.ui.messages.chat.viewmodels

import java.util.Locale
import timing.TimedFlag
import to.telnetor.android.data.network.models.ws.ChatPrivateChannelMessage
import to.telnetor.android.data.network.models.ws.WsPublishContainer

internal class UserWritesPublishCollector(
    private val outer: UserWrites
) : suspend (Boolean) -> Unit {

    override suspend fun invoke(observableBoolean: Boolean) {
        val z = observableBoolean
        val userWrites = this.outer
        val lastPublish = userWrites.lastPublish
        // То же состояние повторно не отправляется в течение 3 секунд
        if (lastPublish != null && lastPublish.value == z && System.currentTimeMillis() - lastPublish.timestamp < 3000L) {
            return
        }
        // Example: true at 0 ms is sent, true at 2000 ms is dropped, and true at 3000 ms is sent.
        // False is sent at any moment after a true.
        val userWrites2 = this.outer
        val timedFlag = TimedFlag()
        timedFlag.value = z
        timedFlag.timestamp = System.currentTimeMillis()
        // lastPublish is updated before the connection check, so a value that found no connection
        // still blocks the same value for 3 seconds.
        userWrites2.lastPublish = timedFlag
        val writes = ChatPrivateChannelMessage.UserWrites.Data(outer.chatMate.id, z)
        // Locale.ROOT keeps the lower-cased action name the same whatever the device locale.
        val publish = "DIALOG_CHATMATE_ACTION".lowercase(Locale.ROOT)
        val writePublishContainer = WsPublishContainer(publish, writes)
        val webSocket = this.outer.connection
        if (webSocket != null) {
            val serializedString = outer.gson.toJson(writePublishContainer).toString()
            webSocket.onMessage(serializedString)
        }
    }

}
