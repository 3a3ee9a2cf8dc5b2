/*
 * Removes an upload from the input: drops each UploadItem with the same upload id from the
 * attachments, asks the upload interactor to delete its file, stores the shorter list and restarts
 * the input collector.
 */
package app.chat.actions

import app.attachment.AttachmentsState
import app.attachment.UploadItem
import app.cache.entities.DeleteUploadParams
import to.telnetor.android.ui.messages.chat.viewmodels.ChatScreenViewModel

fun ChatScreenViewModel.removeAttachment(attachment: UploadItem) {
    val inputVm = chatController.inputViewModel
    val id = attachment.uploadId
    // Items that are not UploadItem are always kept.
    val newAttachments = inputVm.currentState().attachments.attachments.filterNot { item -> (item as? UploadItem)?.uploadId == id }
    inputVm.uploadInteractor.deleteUploadFile(DeleteUploadParams(null, id))
    inputVm.state.value = inputVm.currentState().copy(attachments = AttachmentsState(newAttachments))
    inputVm.launchInputCollector()
}
