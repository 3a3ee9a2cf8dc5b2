/*
 * Sets the toolbar's opacity from the list's scroll position. Alpha stays 0 until the first item
 * has scrolled alphaStart pixels, then grows linearly over alphaPath pixels. It is 1 whenever a
 * later item is first visible.
 */
package to.telnetor.android.ui.author.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow

/**
 * Never returns on its own; it keeps collecting until its coroutine is cancelled.
 */
suspend fun collectToolbarAlpha(
    lazyListState: LazyListState,
    toolBarAlpha: MutableState<Float>,
    alphaStart: Int,
    alphaPath: Float
) {
    snapshotFlow {
        lazyListState.firstVisibleItemIndex to lazyListState.firstVisibleItemScrollOffset
    }.collect { (currentItem, currentScroll) ->
        toolBarAlpha.value = when {
            currentItem != 0 -> 1f
            // Example with alphaStart 100 and alphaPath 200: offset 50 gives 0, offset 200 gives
            // (200 - 100) / 200 = 0.5, and offset 400 clamps to 1.
            currentScroll < alphaStart -> 0f
            else -> ((currentScroll - alphaStart) / alphaPath).coerceIn(0f, 1f)
        }
    }
}
