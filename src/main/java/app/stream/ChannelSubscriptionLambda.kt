package app.stream

import app.ui.paging.FlowRetryWrapper
import app.ws.TelnetorWebSocket
import app.ws.WebSocketClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.shareIn

class ChannelSubscriptionLambda(
    val channelName: String,
    val moshiHolder: SessionState,
    val requestFactory: Function1<*, *>,
    val webSocketClient: WebSocketClient,
    val deserializer: (String) -> Any?,
    val channelSender: BoolValue
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val channel = moshiHolder.resolveChannelWith(requestFactory)
        val subscription = (webSocketClient as TelnetorWebSocket).subscribe(channel)
        try {
            val sharedFlow = FlowRetryWrapper(subscription.incoming(), deserializer, 4)
                .shareIn(moshiHolder.coroutineScope, SharingStarted.Eagerly, 0)
            channelSender.flows.emit(sharedFlow)
            // Suspends for as long as the shared flow lives, keeping the subscription open. The
            // finally block closes it on cancellation or failure.
            sharedFlow.collect()
        } finally {
            subscription.close()
        }
    }
}
