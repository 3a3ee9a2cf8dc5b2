/*
 * Combines the session state source with the profile flow through SessionStateCombiner, drops
 * consecutive equal results, and hands each remaining result to a SocketController around the
 * given socket; run suspends while collection lasts.
 */
package app.startup

import app.connection.SocketController
import app.ws.TelnetorWebSocket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged

class ConnectSocketCoroutine(
    private val holder: AppContainer,
    private val socket: TelnetorWebSocket,
) {

    suspend fun run(scope: CoroutineScope) {
        val authState = holder.sessionState
        val profileFlow = holder.profileFlow
        
        val combinedFlow = combine(authState.source, profileFlow, SessionStateCombiner(holder)::run)
            .distinctUntilChanged()
        combinedFlow.collect(SocketController(6, socket))
    }
}
