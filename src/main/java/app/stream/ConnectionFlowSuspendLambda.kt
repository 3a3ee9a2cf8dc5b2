/*
 * Waits for the first value of sessionState.flows and re-emits everything from that flow; a null
 * first value ends the block without emitting anything.
 */
package app.stream

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.first

class ConnectionFlowSuspendLambda(val sessionState: BoolValue) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(flowCollector: FlowCollector<Any?>) {
        val flow = sessionState.flows.first()
        if (flow != null) {
            flowCollector.emitAll(flow)
        }
    }
}
