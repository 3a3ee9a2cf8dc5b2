/*
 * Stores a new signed query string in the database records for one file id, and is run as a
 * Runnable. Kind 0 updates the audio file record, and any other kind updates the remote file
 * record. In both cases the matching download file record is updated afterwards, and any record
 * that is not found is skipped.
 */
package app.download

import to.telnetor.android.audioplayer.DownloadService

class SignedQueryUpdater(
    val service: DownloadService, val fileId: String, val signedQuery: String?, val kind: Int
) : Runnable {

    override fun run() {
        if (kind == 0) {
            service.database.audioFileDao().findById(fileId).let { audioFile ->
                if (audioFile != null) {
                    audioFile.signedQuery = signedQuery
                    service.database.audioFileDao().update(audioFile)
                }
            }
            // Runs even when no audio file was found, so the download record is updated on its
            // own.
            service.database.downloadFileDao().findByFileId(fileId)
                ?.also { it.signedQuery = signedQuery }
                ?.let(service.database.downloadFileDao()::update)
            return
        }
        service.database.remoteFileDao().findById(fileId).let { remoteFile ->
            if (remoteFile != null) {
                remoteFile.signedQuery = signedQuery
                service.database.remoteFileDao().update(remoteFile)
            }
        }
        service.database.downloadFileDao().findByFileId(fileId)
            ?.also { it.signedQuery = signedQuery }
            ?.let(service.database.downloadFileDao()::update)
    }

}
