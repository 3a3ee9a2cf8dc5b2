/*
 * A launchable suspend block that collects snapshotFlow over the list state and hands each
 * emission to a ScrollCollector set up with the scroll state, target index and offset.
 */
package app.author.ui

import L.A_2
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import m0.d0_2

class ImageScrollSync(
    private val listState: A_2,
    private val scrollState: d0_2,
    private val targetIndex: Int,
    private val targetOffset: Float,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        snapshotFlow { listState }
            .collect(ScrollCollector(scrollState, targetIndex, targetOffset))
    }
}
