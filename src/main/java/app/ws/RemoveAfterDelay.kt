/*
 * Removes a channel's registry entry three seconds later, unless the entry was replaced in the
 * meantime, and then disposes its subscription.
 */
package app.ws

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.job

internal class RemoveAfterDelay(
    private val registry: SubscriptionRegistry,
    private val channelName: String,
){
    suspend fun removeAfterDelay(scope: CoroutineScope) {
        delay(3000L)
        var subscription: RawSubscription? = null
        synchronized(registry) {
            // Throws if the coroutine was cancelled, so a cancelled removal never touches the map.
            scope.ensureActive()
            val pair = registry.subscriptions.get(channelName)
            // Only remove the entry while it still belongs to this coroutine's job.
            if (pair != null && pair.second == scope.coroutineContext.job) {
                registry.subscriptions.remove(channelName)
                subscription = pair.first
            }
        }
        // Disposal runs after the registry monitor is released.
        subscription?.dispose()
    }
}
