package app.ws

/**
 * A realtime socket that hands out channel subscriptions.
 */
interface WebSocketClient {
    fun subscribe(channel: String): Subscription
}
