/*
 * Streams the blog's target stats through FlowRetryWrapper into UpdateTargetStateRoutine, one
 * state update per item.
 */
package app.author.coroutines

import app.ui.paging.FlowRetryWrapper
import kotlinx.coroutines.flow.collectLatest
import to.telnetor.android.ui.author.viewmodels.TargetViewModel

internal class CollectTargetRoutine(
    private val viewModel: TargetViewModel
) {
    suspend fun run() {
        // With collectLatest, a newer item cancels any update still running.
        FlowRetryWrapper(
            viewModel.targetRepository.observeTargets(viewModel.blogId),
            viewModel,
            11
        ).collectLatest(UpdateTargetStateRoutine(viewModel)::run)
    }
}
