/*
 * Collector for upload entity emissions that refreshes the upload state whenever the stored entity
 * changes.
 */
package to.telnetor.android.ui.messages.chat.editor.attachments

import to.telnetor.android.data.db.entities.UploadFileEntity

internal class OnRememberedStatusCollector(
    private val viewModel: UploadFileAsyncState
) : suspend (UploadFileEntity) -> Unit {

    /**
     * The emitted UploadFileEntity is not read; updateState is expected to pull what it needs
     * itself.
     */
    override suspend fun invoke(p1: UploadFileEntity) {
        viewModel.updateState()
    }
}
