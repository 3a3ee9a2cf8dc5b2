/*
 * Subscribes to one websocket channel, maps its raw strings through the deserializer, shares the
 * mapped flow in the holder's scope, and hands that shared flow to the event sink before
 * collecting it.
 */
package app.stream

import app.ui.paging.MappingFlow
import app.ws.TelnetorWebSocket
import app.ws.WebSocketClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.shareIn
import to.telnetor.android.domain.models.WebSocketChannels

class ChannelSubscriptionLambda(
    val channelName: String,
    val moshiHolder: ProfileChannels,
    val requestFactory: (WebSocketChannels) -> String?,
    val webSocketClient: WebSocketClient,
    val deserializer: (String) -> Any?,
    val channelSender: EventChannelHolder
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val channel = moshiHolder.resolveChannelWith(requestFactory)
        val subscription = (webSocketClient as TelnetorWebSocket).subscribe(channel)
        try {
            val sharedFlow = MappingFlow(subscription.flow(), deserializer, 4)
                .shareIn(moshiHolder.coroutineScope, SharingStarted.Eagerly, 0)
            channelSender.events.emit(sharedFlow)
            // A shared flow never completes, so this suspends until the coroutine is cancelled,
            // and that cancellation runs the finally block that unsubscribes.
            sharedFlow.collect()
        } finally {
            subscription.unsubscribe()
        }
    }
}
