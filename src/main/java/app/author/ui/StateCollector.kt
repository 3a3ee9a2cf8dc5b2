/*
 * A launchable suspend block that acts on the state held in a StateScopeHolder and ignores the
 * scope it is given.
 */
package app.author.ui

import kotlinx.coroutines.CoroutineScope

class StateCollector(
    private val stateHolder: StateScopeHolder,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        stateHolder.state.d()
    }
}
