/*
 * Runs a DispatchRunnable built from the controller, a fixed code and the given post units in one
 * database transaction, holding the controller's lock throughout.
 */
package app.download

import app.tasks.DispatchRunnable
import to.telnetor.android.data.db.entities.PostUnit

class DeleteDownloadsAction(private val owner: DownloadController, private val ids: List<PostUnit>) {

    suspend operator fun invoke() {
        val lock = owner.lock
        lock.lock()
        try {
            val database = owner.database
            database.runInTransaction(DispatchRunnable(owner, 11, ids))
        } finally {
            lock.unlock()
        }
    }
}
