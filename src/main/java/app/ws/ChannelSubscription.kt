/*
 * Gives one subscriber a handle on a hub. Its flow merges its own event flow with the hub's shared
 * messages and keeps going only while the subscription is active. Unsubscribing removes it from
 * the hub's map while holding that map's lock. When it was the last one, the hub's
 * last-unsubscribed callback runs after that lock is released.
 */
package app.ws

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.takeWhile

class ChannelSubscription(
    private val hub: SubscriptionHub,
    private val subscriptionId: Int
) : Subscription {

    @Volatile var isActive = true

    val events = MutableSharedFlow<String>(
        replay = 1,
        extraBufferCapacity = 2,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    // Поток завершается после отписки
    private val messageFlow: Flow<String> = listOf(events, hub.messagesFlow).merge().takeWhile { isActive }

    override fun unsubscribe() {
        var endOfStream = false
        synchronized(hub.subscriptions) {
            if (hub.subscriptions.remove(subscriptionId) != null) {
                isActive = false
                // This emit wakes the merged flow, so takeWhile sees isActive is false and ends
                // the flow.
                events.tryEmit("stop_signal")
                endOfStream = hub.subscriptions.isEmpty()
            }
        }
        if (endOfStream) {
            hub.onLastUnsubscribed(hub)
        }
    }

    /**
     * Возвращает Flow сообщений для подписчика.
     */
    override fun flow(): Flow<String> = messageFlow

    /**
     * Передаёт сообщение в канал, пока подписка активна.
     */
    override fun onMessage(message: String) {
        if (isActive) {
            hub.onPublisher(message)
        }
    }
}
