package app.ws

import app.dispatch.ConnectionState

/**
 * No connection and no attempt running; scheduleConnect starts one only from here.
 */
internal object DisconnectedState : ConnectionState(5, WebSocketState.DISCONNECTED) {
    override fun toString(): String = "Disconnected"
}
