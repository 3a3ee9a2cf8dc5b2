/*
 * Value event carrying an upload item to remove from the attachments.
 */
package app.chat.event

import app.attachment.UploadItem

data class DeleteAttach(val value: UploadItem) : ValueEvent()
