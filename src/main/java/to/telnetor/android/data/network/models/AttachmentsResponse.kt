/*
 * Bundles file, image, audio, video and text summaries. Each defaults to a zero-count
 * AttachmentResponse with no preview.
 */
package to.telnetor.android.data.network.models

import androidx.annotation.Keep

@Keep
data class AttachmentsResponse(
    val files: AttachmentResponse = AttachmentResponse(),
    val images: AttachmentResponse = AttachmentResponse(),
    val audios: AttachmentResponse = AttachmentResponse(),
    val videos: AttachmentResponse = AttachmentResponse(),
    val text: AttachmentResponse = AttachmentResponse()
)
