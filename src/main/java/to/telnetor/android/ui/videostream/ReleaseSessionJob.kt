/*
 * Watches the boolean dataState through snapshotFlow and runs LoadingFlagJob with the list state
 * for each value. A new value cancels the previous run. invoke lets LaunchedEffect run it
 * directly.
 */
package to.telnetor.android.ui.videostream

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import androidx.compose.foundation.lazy.LazyListState

class ReleaseSessionJob(
    private val feedPagerState: LazyListState,
    private val dataState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    suspend fun run() {
        snapshotFlow(StateValueGetter(dataState, 1) as () -> Boolean).collectLatest(
            LoadingFlagJob(feedPagerState, dataState)
        )
    }

    /** Run as an effect block (LaunchedEffect). */
    override suspend fun invoke(scope: CoroutineScope) = run()
}
