/*
 * Turns reads of a Compose state into a flow, waits until the value has been stable for 800 ms,
 * drops repeats, and hands each remaining value to onResult through a CallbackAdapter.
 */
package app.ui3

import app.videoview.CallbackAdapter
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import post.editor.toolbar.StateLambda

class DelayedCollector(
    @JvmField val onResult: (Boolean?) -> Unit,
    @JvmField val state: MutableState<Any?>
) {
    /**
     * Suspends for as long as the calling coroutine runs, because a snapshotFlow does not complete
     * on its own. Rapid changes inside 800 ms deliver only the last value.
     */
    suspend fun invoke(scope: CoroutineScope) {
        snapshotFlow(StateLambda(state, 6)).debounce(800L).distinctUntilChanged().collect(CallbackAdapter(3, onResult))
    }
}
