package app.ws

import app.dispatch.ConnectionState
import app.dispatch6.g_2

/**
 * The connected state always carries a non-null socket client.
 */
internal data class ConnectedState(
    val client: g_2
) : ConnectionState(
    5, WebSocketState.CONNECTED
) {
    override fun toString(): String = "Connected(client=$client)"
}
