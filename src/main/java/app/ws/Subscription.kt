package app.ws

import kotlinx.coroutines.flow.Flow

/**
 * One subscriber's hold on a websocket channel: [flow] gives the channel's messages until
 * [unsubscribe]; [onMessage] publishes a message on the channel.
 */
interface Subscription {
    fun unsubscribe()

    fun flow(): Flow<String>

    fun onMessage(message: String)
}
