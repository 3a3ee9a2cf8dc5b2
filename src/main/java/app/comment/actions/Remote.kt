/*
 * Image source given by a URL, whose getUploadState always returns null.
 */
package app.comment.actions

import channel.UploadStatus

data class Remote(val url: String) : ImageSource() {
    override fun getUploadState(): UploadStatus? = null
}
