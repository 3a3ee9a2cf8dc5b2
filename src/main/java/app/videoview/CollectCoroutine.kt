/*
 * Collects the loader's events into a StateCollector bound to the repository and the loader, for
 * as long as the calling scope keeps this coroutine running.
 */
package app.videoview

import app.collectors.StateCollector
import kotlinx.coroutines.CoroutineScope

class CollectCoroutine(
    private val owner: VideoLoader,
    private val repository: VkGlobalState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.events.collect(StateCollector(repository, owner, 12))
    }
}
