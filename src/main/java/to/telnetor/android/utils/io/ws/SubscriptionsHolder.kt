/*
 * Fans one broadcast stream of strings out to numbered subscriptions kept in a synchronized map.
 * Each subscription's messages merge its own replaying channel with the broadcast and end at the
 * stop sentinel or once its active flag drops. unsubscribe and stopAll clear that flag and push
 * the sentinel; when unsubscribe empties the map, onEmptyListener is called outside the lock.
 */
package to.telnetor.android.utils.io.ws

import java.util.Collections
import java.util.HashMap
import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.transformWhile

class SubscriptionsHolder(val onEmptyListener: (SubscriptionsHolder) -> Unit, val coroutineScope: CoroutineScope) {
    /**
     * With the default replay of zero and no buffer, emit suspends until every current collector
     * takes the message, and a message sent with no collector is lost.
     */
    val messageFlow: MutableSharedFlow<String> = MutableSharedFlow()

    val sharedMessages: SharedFlow<String> = this.messageFlow.asSharedFlow()

    val subscriptionIdCounter: AtomicInteger = AtomicInteger(0)

    val subscriptions: MutableMap<Int, Subscription> =
        Collections.synchronizedMap(HashMap<Int, Subscription>())

    fun stopAll() {
        synchronized(this.subscriptions) {
            for (entry in this.subscriptions.entries) {
                val subscription: Subscription = entry.value
                subscription.active = false
                subscription.messageChannel.tryEmit("stop_signal")
            }
            this.subscriptions.clear()
        }
    }

    inner class Subscription(val subscriptionId: Int) : WsClient.Subscription {
        @Volatile
        @JvmField
        var active: Boolean = true

        /**
         * A one-slot replay with DROP_OLDEST means tryEmit never fails here and the sentinel stays
         * replayed, so a collector starting after the stop also ends at once.
         */
        val messageChannel: MutableSharedFlow<String> = MutableSharedFlow(
            replay = 1,
            onBufferOverflow = BufferOverflow.DROP_OLDEST
        )
        override val messages: Flow<String>

        override fun unsubscribe() {
            val isEmpty: Boolean = synchronized(this@SubscriptionsHolder.subscriptions) {
                val subscription: Subscription? = this@SubscriptionsHolder.subscriptions.remove(this.subscriptionId)
                // A repeated unsubscribe finds no entry and returns false, so it cannot call the
                // listener a second time.
                if (subscription == null) {
                    false
                } else {
                    this.active = false
                    this.messageChannel.tryEmit("stop_signal")
                    this@SubscriptionsHolder.subscriptions.isEmpty()
                }
            }
            if (isEmpty) {
                onEmptyListener(this@SubscriptionsHolder)
            }
        }

        init {
            val flows: List<Flow<String>> = listOf(this.messageChannel, sharedMessages)
            // The stop sentinel is matched by identity and ends the flow.
            messages = flows.merge().transformWhile { message ->
                if (message !== "stop_signal" && active) {
                    emit(message)
                    true
                } else {
                    false
                }
            }
        }
    }
}
