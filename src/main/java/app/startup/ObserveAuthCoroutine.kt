/*
 * Waits for the optional prerequisite, then marks authentication as in progress, then applies each
 * login state through AuthStateApplier; a null prerequisite skips the wait.
 */
package app.startup

import app.auth.AuthSession
import app.session.AuthStateApplier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

class ObserveAuthCoroutine(
    private val prerequisite: Deferred<*>?,
    private val holder: AppContainer,
    private val authSession: AuthSession,
) {

    suspend fun run(scope: CoroutineScope) {
        prerequisite?.await()
        holder.authInProgress()
        authSession.loginState.collect(AuthStateApplier(holder, 2, scope))
    }
}
