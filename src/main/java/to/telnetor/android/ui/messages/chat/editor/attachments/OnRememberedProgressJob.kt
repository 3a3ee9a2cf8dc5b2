/*
 * Watches the upload's progress flow and, through OnRememberedProgressCollector, refreshes the
 * state on every emission until the collecting coroutine is cancelled.
 */
package to.telnetor.android.ui.messages.chat.editor.attachments

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class OnRememberedProgressJob(
    private val viewModel: UploadFileAsyncState
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // collectLatest cancels an unfinished updateState when a newer progress value arrives, so
        // only the latest emission is guaranteed to complete.
        viewModel.uploadFile
            .progress
            .collectLatest(OnRememberedProgressCollector(viewModel))
    }
}
