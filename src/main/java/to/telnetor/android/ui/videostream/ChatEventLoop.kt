/*
 * Takes events from the manager's channel one at a time and hands each to the matching manager
 * handler while the given scope stays active. Cancellation is rethrown so the loop can stop. Any
 * other exception from a receive or a handler is logged and reported, and the loop then carries on
 * with the next event.
 */
package to.telnetor.android.ui.videostream

import android.util.Log

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

import reporting.Reporter

class ChatEventLoop(
    private val manager: ChatMessagesManager
) {
    suspend fun run(scope: CoroutineScope) {
        while (scope.isActive) {
            try {
                when (val event = manager.events.receive()) {
                    is ChatMessagesLoaded -> manager.handleMessagesLoaded(event.messages)
                    is ChatMessageReceived -> manager.handleMessageReceived(event.message, event.fromSelf)
                    is ChatMessageDeleted -> manager.handleMessageDeleted(event.messageId)
                    is ChatMessageHidden -> manager.handleMessageHidden(event.messageId)
                    ChatReconnected -> manager.handleReconnected()
                    ChatCleared -> manager.handleCleared()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                val message = "event loop error $e"
                Log.println(Log.ERROR, "VideoStreamChatMessagesManager", message)
                Reporter.report(e)
            }
        }
    }
}
