package app.startup

import app.ws.TelnetorWebSocket
import kotlinx.coroutines.Job

/** The signed-in user's realtime socket and the job that runs it. */
class SocketSession(
    val client: TelnetorWebSocket,
    val job: Job,
) {
    /** The socket, as ProfileChannels reads it. */
    val socket: TelnetorWebSocket
        get() = client
}
