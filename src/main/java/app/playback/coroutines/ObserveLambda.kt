/*
 * Runs the given suspending function in this scope, passing it the collector unchanged.
 */
package app.playback.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun CoroutineScope.observeLambda(
    function: suspend CoroutineScope.(FlowCollector<Any?>) -> Unit,
    collector: FlowCollector<Any?>,
) {
    function(collector)
}
