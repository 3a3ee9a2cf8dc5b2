package app.ui.paging

import app.flow.MappingCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowRetryWrapper's kinds 2 and 4 (moved here): the upstream is collected through a
 * MappingCollector for a page id (2), or mapped by a channel message deserializer (4).
 */
class MappingFlow : Flow<Any?> {
    val kind: Int
    val upstream: Any
    val target: Any?

    constructor(upstream: Flow<Any?>, target: Any?, kind: Int) {
        this.kind = kind
        this.upstream = upstream
        this.target = target
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            2 -> (upstream as Flow<Any?>).collect(MappingCollector(collector, target as String, 10))
            // Each message through the deserializer; what it can't read (null) is left out.
            4 -> (upstream as Flow<Any?>).collect { message -> (target as (Any?) -> Any?)(message)?.let { collector.emit(it) } }
        }
    }
}
