/*
 * Turns a Boolean Compose state into a snapshot flow and runs screenHideDelayJob with the callback
 * for each value. Because of collectLatest, a new value cancels the run started for the previous
 * one.
 */
package to.telnetor.android.ui.videostream

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class CollectFlowJob(
    private val callback: (KeyboardSpaceEventWrap) -> Unit,
    private val store: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    suspend operator fun invoke() {
        snapshotFlow(StateValueGetter(store, 0) as () -> Boolean).collectLatest { screenHideDelayJob(it, callback) }
    }

    /** Run as an effect block (LaunchedEffect). */
    override suspend fun invoke(scope: CoroutineScope) = invoke()
}
