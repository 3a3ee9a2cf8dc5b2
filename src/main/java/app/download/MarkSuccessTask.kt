/*
 * Under the controller's shared mutex, passes the unit's id with SUCCESS and IN_PROGRESS to
 * updateStateByServerId; unlike the downloading task, this runs outside a transaction.
 */
package app.download

import to.telnetor.android.data.db.entities.DownloadState
import to.telnetor.android.data.db.entities.PostUnit

class MarkSuccessTask(private val repo: DownloadController, private val targetUnit: PostUnit) {
    suspend fun execute() {
        val mutex = repo.mutex
        mutex.lock()
        try {
            // A unit with a null id skips the update entirely, but the mutex is still released.
            targetUnit.id?.let { id ->
                repo.database.downloadFileDao().updateStateByServerId(
                    id,
                    DownloadState.SUCCESS,
                    DownloadState.IN_PROGRESS
                )
            }
        } finally {
            mutex.unlock(null)
        }
    }
}
