/*
 * Resubmits the teaser block once at start and then each time the view model's snapshot-backed
 * teaser state changes.
 */
package app.teaser

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal suspend fun CoroutineScope.collectTeaserInit(viewModel: TeaserViewModel) {
    snapshotFlow { viewModel.getTeaserState() }
        .collectLatest {
            viewModel.submitTeaserBlock()
        }
}
