package app.ws

import app.dispatch.ConnectionState
import app.dispatch6.g_2
import kotlinx.coroutines.Job

/**
 * The client may still be null while the connection attempt is in progress.
 */
internal data class ConnectingState(
    val job: Job,
    val client: g_2?
) : ConnectionState(
    5, WebSocketState.CONNECTING
) {
    override fun toString(): String = "Connecting(job=$job, client=$client)"
}
