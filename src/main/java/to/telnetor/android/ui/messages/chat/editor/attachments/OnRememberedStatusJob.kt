/*
 * Watches the upload's entity flow and hands each emission to OnRememberedStatusCollector, which
 * refreshes the state, until the collecting coroutine is cancelled.
 */
package to.telnetor.android.ui.messages.chat.editor.attachments

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class OnRememberedStatusJob(
    private val viewModel: UploadFileAsyncState,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        // With collectLatest, a new entity emission cancels any updateState still running for the
        // previous one.
        viewModel.uploadFile
            .uploadEntity
            .collectLatest(OnRememberedStatusCollector(viewModel))
    }
}
