/*
 * Collects the auth action's state into a diagnostics collector built from the app's logger and
 * state observer, and keeps suspending for as long as the caller's coroutine stays active.
 */
package app.stream

import app.startup.AuthDependencies
import app.diagnostics.DiagnosticsStateCollector
import app.ui.helpers.AppHelpers
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope

class AuthCoordinator(val baseAuthDependencies: AuthDependencies, authCoroutineScope: CoroutineScope) {

    companion object {
        val launchCounter = AtomicInteger(0)
    }

    /**
     * Declared Nothing, so it never returns normally; it ends only by cancellation or by an
     * exception thrown out of the collection.
     */
    suspend fun initAuth(): Nothing {
        val logger = AppHelpers.getDiagnosticsLogger()
        val appState = AppHelpers.getAppStateObserver()
        baseAuthDependencies.authAction.state.collect(DiagnosticsStateCollector(logger, 23, appState))
    }

}
