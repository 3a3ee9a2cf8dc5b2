package app.ws

import app.dispatch.ConnectionState

/**
 * Disconnected for good: no new connection and no new subscriptions are accepted.
 */
internal object Closed : ConnectionState(5, WebSocketState.CLOSED) {
    override fun toString(): String = "Closed"
}
