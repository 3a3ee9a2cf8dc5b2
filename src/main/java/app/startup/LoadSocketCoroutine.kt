/*
 * Suspends until the container's auth dependencies are available, wraps them in a SocketConnection
 * bound to activityScope, and launches AuthCoordinator there on the default dispatcher. run
 * returns right after the launch.
 */
package app.startup

import concurrency.AppSchedulers
import app.lifecycle.HolderReference
import app.stream.AuthCoordinator
import app.realtime.SocketConnection
import app.ui.helpers.AppHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LoadSocketCoroutine(
    private val holder: HolderReference,
    private val activityScope: CoroutineScope,
) {

    suspend fun run() {
        // holder.target must be an AppContainer here or the cast throws.
        val dependencies = AppHelpers.awaitAuthDependencies((holder.target as AppContainer).authDependencies)
        val connection = SocketConnection(dependencies, activityScope)
        activityScope.launch(AppSchedulers.default, block = AuthCoordinator(connection)::run)
    }
}
