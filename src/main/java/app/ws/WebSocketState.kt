package app.ws

/** The connection status the socket publishes (TelnetorWebSocket.connectionStatus). */
enum class WebSocketState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    CLOSED,
}
