/*
 * Exposes connectivity as a Flow of Booleans and runs batches of suspend calls in parallel, keyed
 * by their input. awaitNetworkAvailable collects observeNetwork until it emits true, so it returns
 * at once when already online.
 */
package to.telnetor.android.utils.io.network

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import services.AppServices

internal fun observeNetwork(): Flow<Boolean> = callbackFlow {
    val networkCallback: (Boolean) -> Unit = { trySend(it) }
    val observer = AppServices.networkObserver
    observer.handler.register(networkCallback)
    // The current state is sent right after registering, so a collector gets a value without
    // waiting for a change.
    trySend(observer.online)

    awaitClose {
        observer.handler.unregister(networkCallback)
    }
}

suspend fun awaitNetworkAvailable() {
    observeNetwork().first { it }
}

suspend fun <T, R> runNetworkCallsAsync(
    input: Iterable<T>,
    concurrencyLevel: Int?,
    networkCall: suspend (T) -> R
): Map<T, R> = coroutineScope {
    // only a positive concurrency level limits the number of parallel calls
    val semaphore = concurrencyLevel?.takeIf { it > 0 }?.let { Semaphore(it) }

    // Each call starts before any result is awaited; duplicate inputs each start a call, but only
    // the last one's result stays in the map.
    input.associateWith { input: T ->
        async(Dispatchers.Default) {
            val call: suspend () -> R = { networkCall(input) }
            if (semaphore == null) call() else semaphore.withPermit { call() }
        }
    }.mapValues { (_, deferred) -> deferred.await() }
}

suspend fun <K, V, R> runNetworkCallsAsync(
    input: Map<K, V>,
    concurrencyLevel: Int?,
    networkCall: suspend (K, V) -> R
): Map<Map.Entry<K, V>, R> {
    return runNetworkCallsAsync(input.entries, concurrencyLevel) { (k, v) -> networkCall(k, v) }
}
