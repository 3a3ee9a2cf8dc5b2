/*
 * Groups attachment stats for files, images, audios, videos and text. Each defaults to a zero
 * count with no preview, so a plain MessageStats() needs no arguments.
 */
package to.telnetor.android.data.db.entities

import androidx.annotation.Keep

@Keep
data class MessageStats(
    val files: MessageAttachmentStat = MessageAttachmentStat(),
    val images: MessageAttachmentStat = MessageAttachmentStat(),
    val audios: MessageAttachmentStat = MessageAttachmentStat(),
    val videos: MessageAttachmentStat = MessageAttachmentStat(),
    val text: MessageAttachmentStat = MessageAttachmentStat()
)
