/*
 * Marks an upload as in progress on the active editor's upload interactor, identifying it by the
 * attachment's file size with a null first field.
 */
package app.chat.actions

import app.attachment.UploadItem
import app.cache.entities.UploadFileId
import to.telnetor.android.ui.messages.chat.viewmodels.ChatScreenViewModel

class SendAttachmentReadAction(
    private val viewModel: ChatScreenViewModel,
    private val attachment: UploadItem
) {

    operator fun invoke() {
        viewModel.chatController.activeEditor()
            .uploadInteractor
            .markInProgress(UploadFileId(null, attachment.fileSize))
    }
}
