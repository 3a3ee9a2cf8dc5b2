/*
 * Holds the web socket together with the job tied to its activity control.
 */
package app.startup

import app.ws.TelnetorWebSocket
import kotlinx.coroutines.Job

data class BaseAuthDependenciesImpl(
    val ws: TelnetorWebSocket,
    val wsControlActivityJob: Job,
)
