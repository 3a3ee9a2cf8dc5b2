/*
 * Waits for a non-null web socket and for the profile to carry a channel name, then registers a
 * subscription on that channel and publishes its message collector to the source. subscribe() does
 * the registration under the client's lock: a closed client yields a no-op subscription, otherwise
 * the channel's subscriber entry is created on first use and the new subscriber is added under a
 * fresh id. Only the first subscriber on a connected client opens a connection-level subscription,
 * which the caller submits outside the lock. The subscription is unsubscribed on both the normal
 * and the exceptional path.
 */
package to.telnetor.android.domain

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import ru.pelraro.toolkit.diagnostics.DiagnosticsConfig
import to.telnetor.android.domain.interactors.profile.ProfileInteractor
import to.telnetor.android.utils.io.ws.ChannelSubscription
import to.telnetor.android.utils.io.ws.ChannelSubscriptions
import to.telnetor.android.utils.io.ws.ClosedState
import to.telnetor.android.utils.io.ws.ConnectedState
import to.telnetor.android.utils.io.ws.NoopSubscription
import to.telnetor.android.utils.io.ws.SubscriptionListener
import to.telnetor.android.utils.io.ws.WebSocket
import to.telnetor.android.utils.io.ws.WebSocketClient
import to.telnetor.android.utils.io.ws.WebSocketSubscription

/**
 * Подписывается на канал пользователя и публикует поток его сообщений
 * в [UserChannelMessagesSource.channelMessagesFlow].
 */
internal suspend fun CoroutineScope.subscribeUserChannel(
    source: UserChannelMessagesSource,
    profileInteractor: ProfileInteractor,
) {
    if (DiagnosticsConfig.enabled) {
        Log.d("TelnetorWsUserChannel", "Start")
    }

    // Suspends until the flow holds a socket; the predicate excludes null, so the !! never throws.
    val webSocket = source.webSocketFlow.first { it != null }!!
    if (DiagnosticsConfig.enabled) {
        Log.d("TelnetorWsUserChannel", "Got webSocket $webSocket")
    }

    // Ждём, пока в профиле появится "webSocketChannel".
    val webSocketChannel = profileInteractor.profileFlow
        .first { it.webSocketChannel != null }
        .webSocketChannel!!

    if (DiagnosticsConfig.enabled) {
        Log.d("TelnetorWsUserChannel", "Got user channel - \"$webSocketChannel\"")
    }

    // The second element is non-null only when this call opened the channel on a connected client,
    // and it is submitted after the lock has been released.
    val (subscription, subscribeTask) = subscribe(webSocket, webSocketChannel)

    // Выполняется вне блокировки.
    subscribeTask?.let { it.a.r.submit(fb.a_2(9, it)) }

    try {
        val messages = ChannelMessagesCollector(
            /* message = */ subscription.messages(),
            /* scope = */ this,
            /* channelMessagesSource = */ source
        )
        // Publishes the collector so that collectChannelMessages can forward its messages from
        // channelMessagesFlow.
        source.channelMessagesFlow.emit(messages)
        kotlinx.coroutines.u0(messages)
    } catch (e: Throwable) {
        // Releases the subscription on failure or cancellation as well, then rethrows the original
        // error.
        subscription.unsubscribe()
        throw e
    }

    subscription.unsubscribe()

    if (DiagnosticsConfig.enabled) {
        Log.d("TelnetorWsUserChannel", "End")
    }
}

/**
 * @return Пара ([WebSocketSubscription], [lf.i_2]):
 *  1) [WebSocketSubscription] - подписка на указанный канал;
 *  2) подписка клиента, созданная при первой подписке на канал у подключённого клиента, иначе null
 */
private fun subscribe(
    webSocket: WebSocket,
    webSocketChannel: String
): Pair<WebSocketSubscription, lf.i_2?> {
    // Passing a WebSocket of any other type makes this cast throw ClassCastException.
    val webSocketClient = webSocket as WebSocketClient

    // The state checks and the changes to the subscriber map are made under the client's lock as
    // one step.
    return synchronized(webSocketClient.lock) {
        val state = webSocketClient.state

        if (state is ClosedState) {
            if (DiagnosticsConfig.enabled) {
                Log.d(
                    "TelnetorWs",
                    "[${webSocketClient.name}] Can't subscribe to \"$webSocketChannel\": state $state"
                )
            }
            NoopSubscription() to null
        } else {
            var isFirst = false

            // isFirst turns true only when the channel had no entry yet and the lambda creates
            // one.
            val subscriptions: ChannelSubscriptions = webSocketClient.subscriptions.computeIfAbsent(
                /* key = */ webSocketChannel
            ) {
                isFirst = true
                ChannelSubscriptions(webSocketClient, webSocketChannel)
            }

            // getAndIncrement returns the current value and advances the counter, so each
            // subscriber on the channel gets its own id.
            val id = subscriptions.nextId.getAndIncrement()
            val subscription = ChannelSubscription(
                /* channelSubscriptions = */ subscriptions,
                /* id = */ id
            )

            subscriptions.subscribers[id] = subscription

            val webSocketClientState = webSocketClient.state
            // Only the first subscriber on a connected client opens the connection-level
            // subscription; a second subscriber, or a client that is not yet connected, gets null.
            val cancelable = if (isFirst && webSocketClientState is ConnectedState) {
                webSocketClientState.connection.subscribe(
                    /* channel = */ webSocketChannel,
                    /* listener = */ SubscriptionListener(
                        client = webSocketClient,
                        connection = webSocketClientState.connection
                    )
                )
            } else {
                null
            }

            if (DiagnosticsConfig.enabled) {
                Log.d(
                    "TelnetorWs",
                    "[${webSocketClient.name}] New subscription to \"$webSocketChannel\": " +
                            "isFirst=$isFirst, subscribers=${subscriptions.subscribers.size}, subscription=$cancelable"
                )
            }

            subscription to cancelable
        }
    }
}
