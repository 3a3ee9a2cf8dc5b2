package util

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

/**
 * Runs [transform] for every entry, at most [concurrency] at a time, and returns the results
 * under the same keys in the map's order. A transform that throws cancels the others and the
 * exception is rethrown.
 */
suspend fun <K, V, R> Map<K, V>.mapConcurrently(
    concurrency: Int,
    transform: suspend (K, V) -> R,
): Map<K, R> = coroutineScope {
    val permits = Semaphore(concurrency)
    val results = entries.map { (key, value) ->
        async { key to permits.withPermit { transform(key, value) } }
    }.awaitAll()
    results.toMap(LinkedHashMap())
}
