/*
 * Collects the owner's app event bus events into an EventCollector built from 1 and the owner,
 * suspending for as long as collection runs.
 */
package to.telnetor.android.domain.interactors

import handlers.EventCollector
import kotlinx.coroutines.CoroutineScope

class CollectLambda(private val owner: PostUnitPositionInteractor) {
    suspend operator fun CoroutineScope.invoke() {
        owner.appEventBus.events.collect(EventCollector(1, owner))
    }
}
