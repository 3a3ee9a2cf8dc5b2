/*
 * Value event carrying the upload item whose upload is tried again.
 */
package app.chat.event

import app.attachment.UploadItem

data class RetryAttach(val value: UploadItem) : ValueEvent()
