/*
 * Image source for a local file whose getUploadState returns the privately held upload state as an
 * UploadStatus.
 */
package app.comment.actions

import channel.UploadStatus
import upload.ImageUploadState

data class FromDevice(
    val imageFileUrl: String,
    private val uploadState: ImageUploadState
): ImageSource() {
    override fun getUploadState(): UploadStatus? = uploadState
}
