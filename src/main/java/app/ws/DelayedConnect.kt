/*
 * Captures a delay value and forwards it to connectWithDelay on the socket.
 */
package app.ws

internal class DelayedConnect(
    private val request: TelnetorWebSocket,
    private val message: Long
) {

    suspend fun connect() {
        request.connectWithDelay(message)
    }
}
