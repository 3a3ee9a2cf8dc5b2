/*
 * Connection state that carries the live client; toString prints only that client.
 */
package app.ws

import app.dispatch.ConnectionState
import io.github.centrifugal.centrifuge.Client

internal data class ConnectedState(
    val client: Client
) : ConnectionState(
    5, WebSocketState.CONNECTED
) {
    override fun toString(): String = "Connected(client=$client)"
}
