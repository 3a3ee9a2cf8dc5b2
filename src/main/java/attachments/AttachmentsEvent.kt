package attachments

import app.attachment.UploadItem

/** What the attachment strip (uicommon StatusPanel) asks for one of its tiles. */
sealed class AttachmentsEvent {
    /** The tile's cancel button: drop the attachment. */
    data class Remove(val item: UploadItem) : AttachmentsEvent()

    /** The failed tile's retry button: upload the attachment again. */
    data class Retry(val item: UploadItem) : AttachmentsEvent()
}
