/*
 * Collects the state's reactions through a snapshot flow and hands the current value and each
 * distinct change to onReactionsChanged.
 */
package app.reactions

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope

class ReactionSyncCoroutine(private val viewModel: ReactionsBarState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        snapshotFlow { viewModel.reactions }
            .collect { viewModel.onReactionsChanged(it) }
    }
}
