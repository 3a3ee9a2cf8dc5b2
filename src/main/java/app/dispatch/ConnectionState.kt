package app.dispatch

import app.ws.WebSocketState

/**
 * A state of the realtime socket's connection (app.ws: DisconnectedState, ConnectingState,
 * ConnectedState, Closed); [status] is what the socket publishes for it.
 */
abstract class ConnectionState(
    val kind: Int,
    val status: WebSocketState,
)
