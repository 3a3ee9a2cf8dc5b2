/*
 * Collects the manager's updates and cancels the running PipUpdateJob whenever a newer update
 * arrives.
 */
package app.videoview

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class StateSyncJob(
    private val state: PipManager,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        state.updates.collectLatest(PipUpdateJob(state))
    }
}
