/*
 * Mirrors the list's scroll position into a float state, capped at a fixed height, for as long as
 * the calling coroutine keeps collecting.
 */
package app.ui.paging

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope

class HeightLoadCoroutine(
    private val heightDp: Int,
    private val listState: LazyListState, private val scrollState: MutableFloatState
) {
    /**
     * Suspends until the scope is cancelled. snapshotFlow emits only when the computed value
     * changes.
     */
    suspend fun CoroutineScope.invoke() {
        val height = heightDp.toFloat()
        snapshotFlow {
            // Past the first item the value stays at the full height. On the first item it follows
            // the offset: with height 56, an offset of 30 gives 30 and an offset of 80 gives 56.
            if (listState.firstVisibleItemIndex > 0) height
            else minOf(listState.firstVisibleItemScrollOffset.toFloat(), height)
        }.collect {
            scrollState.floatValue = it
        }
    }
}
