package app.playback.coroutines

import java.util.concurrent.atomic.AtomicInteger
import kotlin.collections.IndexedValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Runs every flow in this scope and passes the latest value of each to transform, but only once
 * every flow has emitted at least once.
 */
internal suspend fun CoroutineScope.combineArray(
    flows: Array<Flow<Any?>>,
    arrayProvider: () -> Array<Any?>?,
    collector: FlowCollector<Any?>,
    transform: suspend (FlowCollector<Any?>, Array<Any?>) -> Unit,
) {
    val n = flows.size
    // With no flows there is nothing to combine, so transform is never called.
    if (n == 0) return
    // UNINITIALIZED marks a flow that has not emitted yet.
    val state = Array<Any?>(n) { UNINITIALIZED }

    // One buffered slot per source flow
    val channel = Channel<IndexedValue<Any?>>(n)

    // Launch one coroutine per source flow. Each forwards its emissions
    // into the shared channel tagged with its flow index; the last one to
    // finish closes the channel.
    val remaining = AtomicInteger(n)
    for (i in 0 until n) {
        launch {
            try {
                flows[i].collect { value ->
                    channel.send(IndexedValue(i, value))
                }
            } finally {
                // Runs in finally, so a flow that fails or is cancelled still counts as finished.
                // Only the last one closes the channel.
                if (remaining.decrementAndGet() == 0) {
                    channel.close()
                }
            }
        }
    }

    // Drain loop: suspend until a value arrives from any flow, then take further
    // pending values without suspending. A per-flow byte stamp holding the current
    // version ends the batch as soon as one flow delivers again within it, so the
    // stamps never need to be cleared between batches.
    val versions = ByteArray(n)
    var version: Byte = 0
    var initialized = 0
    while (true) {
        // Each batch gets a new stamp. The byte wraps after 256 batches.
        version++
        var next = channel.receiveCatching().getOrNull() ?: break
        while (true) {
            val previous = state[next.index]
            state[next.index] = next.value
            // Counted only when the marker is replaced, so each flow adds one at most.
            if (previous === UNINITIALIZED) initialized++
            if (versions[next.index] == version) break
            versions[next.index] = version
            next = channel.tryReceive().getOrNull() ?: break
        }

        // Until every flow has emitted, transform is skipped.
        val sourceValues = if (initialized == n) {
            // All flows have emitted at least once
            arrayProvider()?.let { reuse ->
                state.copyInto(reuse)
                // When arrayProvider returns null, the live state array is passed on and later
                // batches overwrite it.
                reuse
            } ?: state
        } else continue
        transform(collector, sourceValues)
    }
}
