/*
 * Turns the snapshot block built from source into a flow and drops repeated values. It passes each
 * new value to a collector built on target until cancelled.
 */
package app.jobs

import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import app.swipe.SwipeLambda
import kotlinx.coroutines.flow.distinctUntilChanged

internal class StateCollector(
    private val source: State<*>,
    private val target: State<*>,
) {
    suspend fun run() {
        snapshotFlow(SwipeLambda(source, 1)).distinctUntilChanged()
            .collect(SendIdsLambda(target, 0))
    }
}
