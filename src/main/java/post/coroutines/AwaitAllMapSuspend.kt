package post.coroutines

import concurrency.AppSchedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Semaphore

// Computes keyBlock for every key concurrently, at most expectedSize at a time when it is positive.
suspend fun <K, V> CoroutineScope.awaitAllMap(
    expectedSize: Int?,
    keys: Iterable<K>,
    keyBlock: suspend K.() -> V,
): Map<K, V> {
    // Null, zero or negative means no limit; e.g. 3 lets three blocks run at once.
    val semaphore = if (expectedSize != null && expectedSize > 0) Semaphore(expectedSize) else null
    return keys.associateWith {
        async(AppSchedulers.mainDispatcher) {
            limitedAwait(semaphore) {
                keyBlock.invoke(it)
            }
        }
    }.mapValues {
        // Awaited only after every key is launched, so all blocks run concurrently.
        it.value.await()
    }
}
