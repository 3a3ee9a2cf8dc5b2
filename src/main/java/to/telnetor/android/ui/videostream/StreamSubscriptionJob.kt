/*
 * Observes the Compose snapshot state read by a mode-1 VideoStreamViewModelProvider and forwards
 * its first value and each change to a ViewModelCollector with the feed list state; meant as a
 * LaunchedEffect block, the given scope is unused.
 */
package to.telnetor.android.ui.videostream

import app.collect.ViewModelCollector
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope

class StreamSubscriptionJob(
    private val model: VideoStreamViewModel,
    private val feedPagerState: LazyListState,
) : suspend (CoroutineScope) -> Unit {
    suspend fun run() {
        snapshotFlow(
            VideoStreamViewModelProvider(model, 1) as () -> Any?
        ).collect(
            collector = ViewModelCollector(model, 9, feedPagerState)
        )
    }

    /** Run as an effect block (LaunchedEffect). */
    override suspend fun invoke(scope: CoroutineScope) = run()
}
