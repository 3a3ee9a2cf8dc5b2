/*
 * Session transform for received bytes: a null session stays null; bytes for the current file
 * accumulate (300 plus 200 gives 500), while bytes for a different file make it current and start
 * its count at savedBytes.
 */
package to.telnetor.android.audioplayer

import downloads.DownloadSessionState

import to.telnetor.android.data.db.entities.DownloadFileEntity

internal class OnDownloadProgressTransform(
        private val fileEntity: DownloadFileEntity,
        private val savedBytes: Long
) : (DownloadSessionState?) -> DownloadSessionState? {

    override fun invoke(oldValue: DownloadSessionState?): DownloadSessionState? {
        oldValue ?: return null
        return if (oldValue.currentFile?.serverId == fileEntity.serverId) {
            oldValue.copy(currentBytes = oldValue.currentBytes + savedBytes)
        } else {
            oldValue.copy(currentFile = fileEntity, currentBytes = savedBytes)
        }
    }
}
