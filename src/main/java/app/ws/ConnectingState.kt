/*
 * Connection state during a connect attempt, holding its job and a client that may still be null.
 */
package app.ws

import app.dispatch.ConnectionState
import io.github.centrifugal.centrifuge.Client
import kotlinx.coroutines.Job

internal data class ConnectingState(
    val job: Job,
    val client: Client?
) : ConnectionState(
    5, WebSocketState.CONNECTING
) {
    override fun toString(): String = "Connecting(job=$job, client=$client)"
}
