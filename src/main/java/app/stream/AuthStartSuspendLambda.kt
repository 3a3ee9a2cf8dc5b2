/*
 * Adapts AuthCoordinator.initAuth into a suspend block that launch can run; the given scope is
 * ignored.
 */
package app.stream

import kotlinx.coroutines.CoroutineScope

class AuthStartSuspendLambda(val coordinator: AuthCoordinator) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        coordinator.initAuth()
    }
}
