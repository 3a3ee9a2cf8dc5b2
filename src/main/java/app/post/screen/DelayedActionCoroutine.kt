/*
 * Collects a snapshotFlow built from KeyboardHeightSupplier and hands the values to
 * KeyboardEventHandler along with actionState, suspending until the coroutine is cancelled.
 */
package app.post.screen

import androidx.compose.runtime.snapshotFlow
import app.smile.KeyboardEventHandler
import app.smile.KeyboardHeightSupplier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged

class DelayedActionCoroutine(
    val scope: J.w0_2,
    val ioEvent: v1.e_2,
    val actionState: m0.e0_2
) : suspend (CoroutineScope) -> Unit {

    @OptIn(FlowPreview::class)
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // debounce drops any value replaced within 250 ms, and distinctUntilChanged then skips a
        // value equal to the last one passed on.
        val flow = snapshotFlow(KeyboardHeightSupplier(scope, ioEvent, 2)).debounce(250L).distinctUntilChanged()
        val handler = KeyboardEventHandler(actionState, 1)
        flow.collect(handler)
    }
}
