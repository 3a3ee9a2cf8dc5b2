/*
 * Groups the subscribers of one channel. Incoming messages go into one shared flow that all of
 * them read. Subscribers are kept in a synchronized map under per-hub ids, and two callbacks let
 * the owner drop the hub and publish outgoing text.
 */
package app.ws

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.atomic.AtomicInteger

class SubscriptionHub(
    val onLastUnsubscribed: (SubscriptionHub) -> Unit,
    val onPublisher: (String) -> Unit,
    val coroutineScope: CoroutineScope,
) {

    /**
     * With no replay, messages emitted while nobody collects are lost; a collector more than 7
     * messages behind makes emit suspend.
     */
    val messages: MutableSharedFlow<String> = MutableSharedFlow(
        replay = 0,
        extraBufferCapacity = 7,
        onBufferOverflow = BufferOverflow.SUSPEND
    )
    val messagesFlow: SharedFlow<String> = messages.asSharedFlow()

    val nextSubscriptionId = AtomicInteger(0)
    val subscriptions: MutableMap<Int, ChannelSubscription> =
        Collections.synchronizedMap(HashMap())

    /**
     * Ends every subscriber's flow but does not call onLastUnsubscribed.
     */
    fun closeAll() {
        synchronized(subscriptions) {
            subscriptions.forEach {
                it.value.isActive = false
                it.value.events.tryEmit("stop_signal")
            }
            subscriptions.clear()
        }
    }
}
