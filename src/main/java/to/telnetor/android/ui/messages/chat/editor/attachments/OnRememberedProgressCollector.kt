/*
 * Collector for upload progress emissions that refreshes the upload state each time a value
 * arrives.
 */
package to.telnetor.android.ui.messages.chat.editor.attachments

import android.util.LongSparseArray

internal class OnRememberedProgressCollector(
    private val viewModel: UploadFileAsyncState
) : suspend (LongSparseArray<Float>) -> Unit {

    /**
     * The emitted LongSparseArray is not read; each emission only triggers updateState.
     */
    override suspend fun invoke(p1: LongSparseArray<Float>) {
        viewModel.updateState()
    }
}
