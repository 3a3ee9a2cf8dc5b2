package app.comment.actions

import channel.UploadStatus

/**
 * Where an attached image comes from: FromDevice (a picked file and its upload) or Remote (a url on
 * the server).
 */
sealed class ImageSource {
    /** The upload of the image, or null when there is none (Remote). */
    abstract fun getUploadState(): UploadStatus?
}
