/*
 * Starts feed work in the caller's scope: an initial action only when enabled, a sync action, then
 * collection of the feed index read from Compose snapshot state.
 */
package app.videoview

import androidx.compose.runtime.snapshotFlow
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal class DownloadStarter(
    private val enabled: Ref.BooleanRef,
    private val viewModel: FeedHandler,
    private val state: MutableStateFlow<*>,
    private val capNotification: Int,
) {
    suspend fun start(scope: CoroutineScope) {
        if (enabled.element) {
            scope.launch(block = FeedInitialAction(viewModel))
        }
        scope.launch(block = FeedSyncAction(state, viewModel, capNotification))

        // snapshotFlow does not complete on its own, so this call suspends until cancelled; the
        // launches above must come before it.
        snapshotFlow(FeedStateReader(viewModel, 1))
            .collectLatest(FeedIndexCollector(state, capNotification))
    }
}
