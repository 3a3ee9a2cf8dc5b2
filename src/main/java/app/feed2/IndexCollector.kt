/*
 * Turns each emitted number into a scroll of listState, using the change from the last number as
 * the scroll amount. previousIndex carries that last number between emissions and is updated on
 * every path. A backward change is dropped when the first entry of the layout's k list has an a
 * equal to its n minus one.
 */
package app.feed2

import L.A_2
import androidx.compose.foundation.gestures.scrollBy
import kotlinx.coroutines.flow.FlowCollector
import ya.H_2

class IndexCollector(
    val previousIndex: H_2,
    val listState: A_2,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Each value must be a Number; anything else fails the cast and ends the collection.
        this.handleIndex((value as Number).toInt())
    }

    suspend fun handleIndex(index: Int) {
        // With previous 10 and index 7, diff is -3, so the list scrolls by -3.
        val diff = index - previousIndex.a
        if (diff < 0) {
            val layoutInfo = listState.h()
            val firstVisible = layoutInfo.k.firstOrNull()
            // Don't scroll back while the first visible item is already the last one
            if (firstVisible != null && firstVisible.a == layoutInfo.n - 1) {
                previousIndex.a = index
                return
            }
        }

        listState.scrollBy(diff.toFloat())
        // Recorded after scrolling so the next diff is measured from this index.
        previousIndex.a = index
    }
}
