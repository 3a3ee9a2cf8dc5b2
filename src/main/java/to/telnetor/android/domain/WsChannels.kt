/*
 * Subscribes to the user and chats websocket channels once an auth session exists, and hands each
 * channel's messages to a mediator. subscribeToChannels waits for the session, then launches one
 * child per channel. Each child waits for a profile naming that channel, subscribes to it and
 * converts its messages, dropping nulls. It shares them eagerly in the injected scope and emits
 * the shared flow into its mediator. Readers collect the mediator's channelFlow.
 */
package to.telnetor.android.domain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import app.auth.AuthSession
import to.telnetor.android.domain.models.ProfileV1
import to.telnetor.android.domain.models.WebSocketChannels
import to.telnetor.android.utils.awaitAuthSession
import to.telnetor.android.utils.io.ws.WsConnection

class WsChannels(
    private val scope: CoroutineScope,
    private val authState: Flow<AuthSession?>,
    private val profileFlow: Flow<ProfileV1>,
    private val telnetorUserMediator: ChannelFlowMediator<Any?>,
    private val telnetorChatsMediator: ChannelFlowMediator<Any?>,
    private val convertUserMessage: (Any?) -> Any?,
    private val convertChatMessage: (Any?) -> Any?
) {

    class ChannelFlowMediator<T: Any?>(val flows: MutableSharedFlow<Flow<T>?>) {
        // Emits everything from the first published channel flow, if any
        val channelFlow: Flow<T?> =
            flow {
                // first() suspends until the mediator's shared flow yields a value; a null source
                // makes channelFlow complete without emitting.
                val source = flows.first()
                if (source != null) {
                    emitAll(source)
                }
            }
    }

    // Waits for a profile that has the requested channel and returns the channel name
    private suspend fun getWebSocketChannel(accessor: (WebSocketChannels) -> String?): String {
        // Suspends until a profile names the channel; if profileFlow ends first, first throws
        // NoSuchElementException.
        val profile = profileFlow.first { accessor(it.webSocketChannels) != null }
        // The !! relies on the accessor returning the same non-null value it returned in the
        // predicate above.
        return accessor(profile.webSocketChannels)!!
    }

    private fun CoroutineScope.subscribe(
        logTag: String,
        channelNameAccessor: (WebSocketChannels) -> String?,
        webSocket: WsConnection,
        converter: (Any?) -> Any?,
        consumer: ChannelFlowMediator<Any?>
    ) {
        launch {
            val channelName = getWebSocketChannel(channelNameAccessor)

            val subscription = webSocket.get(channelName)
            try {
                // shareIn uses the class-level scope, not the launching coroutine, so upstream
                // collection starts at once and lives in that scope.
                val messages = subscription.messages().mapNotNull { converter(it) }.shareIn(
                    scope,
                    SharingStarted.Eagerly
                )
                consumer.flows.emit(messages)

                // Keeps the subscription open while the shared flow is collected
                messages.collect()
            } finally {
                // A SharedFlow collect never completes normally, so this close runs only when the
                // collect is cancelled or throws.
                subscription.close()
            }
        }
    }

    /**
     * coroutineScope returns only after both launched subscriptions end, so in practice the call
     * suspends until it is cancelled.
     */
    suspend fun subscribeToChannels() = coroutineScope {
        val auth = authState.awaitAuthSession()
        val webSocket = auth.webSocket
        subscribe(
            "TelnetorWsUserChannel",
            { it.user },
            webSocket,
            { convertUserMessage(it) },
            this@WsChannels.telnetorUserMediator
        )
        subscribe(
            "TelnetorWsChatsChannel",
            { it.chats },
            webSocket,
            { convertChatMessage(it) },
            this@WsChannels.telnetorChatsMediator
        )
    }
}
