/*
 * Coroutine body that reads incoming WebSocket messages from the connection's flow and hands each
 * one to UserWritesWsMessageCollector. If the connection or its flow is null, it returns without
 * collecting.
 */
package to.telnetor.android.ui.messages.chat.viewmodels

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class UserWritesWsCoroutine(
    private val outer: UserWrites
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val webSocket = this.outer.connection
        if (webSocket != null) {
            val flow = webSocket.flow()
            if (flow != null) {
                flow.collectLatest(UserWritesWsMessageCollector(this.outer))
            }
        }
    }

}
