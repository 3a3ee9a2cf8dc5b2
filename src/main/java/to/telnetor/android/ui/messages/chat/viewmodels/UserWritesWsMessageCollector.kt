/*
 * Parses each incoming WebSocket string with gson into a ChatPrivateChannelMessage. It acts only
 * on UserWrites messages and restarts the job that shows the chat mate typing.
 */
package to.telnetor.android.ui.messages.chat.viewmodels

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import to.telnetor.android.data.network.models.ws.ChatPrivateChannelMessage
import to.telnetor.android.extensions.parseJson

internal class UserWritesWsMessageCollector(
    private val outer: UserWrites
) : suspend (String) -> Unit {

    override suspend fun invoke(observableObject: String) {
        val pair =
            this.outer.gson.parseJson(observableObject, ChatPrivateChannelMessage::class.java)
        if (pair is ChatPrivateChannelMessage.UserWrites) {
            val pair1 = pair
            if (pair1.data.userId != outer.chatMate.id) {
                val z = pair1.data.isTyping
                // The old typing job is cancelled before a new one starts, so its pending reset to
                // false cannot overwrite the newer state.
                val originalCoroutine = outer.chatMateWritesJob
                originalCoroutine?.cancel(null)
                // The new job runs on Dispatchers.Default in outer.scope and is kept in
                // chatMateWritesJob so the next event can cancel it.
                outer.chatMateWritesJob =
                    outer.scope.launch(Dispatchers.Default, block = ChatMateWritesCoroutine(outer, z))
            }
        }
    }

}
