package app.video

import app.cache.entities.Blog
import app.cache.entities.Message
import app.cache.entities.PhotoEntity
import app.cache.entities.Post
import app.cache.entities.User
import to.telnetor.android.data.db.entities.AudioFileEntity
import to.telnetor.android.data.db.entities.DownloadFileEntity

/**
 * One audio item of the play queue: the audio file row with its download row, the blog, post or
 * message it belongs to, its owner and the owner's photo. Only audioFile is required.
 */
data class QueueItem(
    val audioFile: AudioFileEntity,
    val downloadFile: DownloadFileEntity?,
    val blog: Blog?,
    val post: Post?,
    val message: Message?,
    val owner: User?,
    val photo: PhotoEntity?
)
