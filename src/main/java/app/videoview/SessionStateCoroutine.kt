/*
 * Mirrors the owner's session flow into a Compose state by collecting it; with no owner or no
 * flow, it clears the state to null and returns at once.
 */
package app.videoview

import androidx.compose.runtime.MutableState
import app.collectors.StateValueCollector
import kotlinx.coroutines.CoroutineScope

class SessionStateCoroutine(
    private val owner: VideoViewState?,
    private val state: MutableState<Any?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val flow = owner?.sessionFlow
        if (flow == null) {
            state.value = null
            return
        }
        // Suspends until the flow completes or the scope is cancelled.
        flow.collect(StateValueCollector(state, 2))
    }
}
