/*
 * Under the controller's shared mutex, passes this download id with IN_PROGRESS and NONE to
 * updateStateByServerId inside one database transaction.
 */
package app.download

import to.telnetor.android.data.db.entities.DownloadState

class MarkDownloadingTask(
    private val repo: DownloadController,
    private val downloadId: String,
) {
    suspend fun execute() {
        val mutex = repo.mutex
        mutex.lock()
        try {
            repo.database.runInTransaction {
                repo.database.downloadFileDao().updateStateByServerId(
                    downloadId,
                    DownloadState.IN_PROGRESS,
                    DownloadState.NONE
                )
            }
        } finally {
            // Unlocking in finally means a throwing update never leaves the mutex held and blocks
            // the other download tasks that lock it.
            mutex.unlock(null)
        }
    }
}
