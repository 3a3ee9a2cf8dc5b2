/*
 * Resubmits the teaser block once at start and then whenever isTeaserEnabled changes, so the
 * published block is set or cleared along with the toggle.
 */
package app.teaser

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal suspend fun CoroutineScope.collectTeaserUpdates(viewModel: TeaserViewModel) {
    snapshotFlow { viewModel.isTeaserEnabled.value }
        .collectLatest {
            viewModel.submitTeaserBlock()
        }
}
