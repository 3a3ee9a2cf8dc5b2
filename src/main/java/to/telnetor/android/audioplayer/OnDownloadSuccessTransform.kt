/*
 * Session transform for a finished file: adds one to succeeded and processed and the file's full
 * size to downloadedBytes; a null session stays null.
 */
package to.telnetor.android.audioplayer

import downloads.DownloadSessionState

import to.telnetor.android.data.db.entities.DownloadFileEntity

internal class OnDownloadSuccessTransform(
        private val fileEntity: DownloadFileEntity
) : (DownloadSessionState?) -> DownloadSessionState? {


    override fun invoke(oldValue: DownloadSessionState?): DownloadSessionState? {
        return oldValue?.copy(
                succeeded = oldValue.succeeded + 1,
                processed = oldValue.processed + 1,
                downloadedBytes = oldValue.downloadedBytes + fileEntity.size
        )
    }
}
