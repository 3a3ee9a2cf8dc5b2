/*
 * Runs LoadContainerBlock in a database transaction while holding the controller's lock, then,
 * once the lock is released, passes any entity it returned to
 * DownloadController.scanDownloadedFile.
 */
package app.download

import to.telnetor.android.data.db.entities.DownloadFileEntity
import to.telnetor.android.data.db.entities.PostUnit

class DownloadEntityLoader(private val repository: DownloadController, private val url: String, private val postUnit: PostUnit, private val signedQuery: String, private val keepExisting: Boolean) {
    suspend operator fun invoke() {
        val lock = this.repository.lock
        lock.lock()
        val downloadFile: DownloadFileEntity?
        try {
            val repositoryFinish = this.repository
            val postUnitFinish = this.postUnit
            val urlFinish = this.url
            val queryFinish = this.signedQuery
            val resolveExisting = this.keepExisting
            val callableFinish = LoadContainerBlock(repositoryFinish, urlFinish, postUnitFinish, queryFinish, resolveExisting)
            val database = repositoryFinish.database
            val result = database.runInTransaction(callableFinish)
            // The transaction result is cast, and null means there is nothing to scan.
            downloadFile = result as DownloadFileEntity?
        } finally {
            lock.unlock()
        }
        // Scanning runs after unlock, so it does not hold up other work waiting on the same lock.
        if (downloadFile != null) {
            DownloadController.scanDownloadedFile(this.repository, downloadFile)
        }
    }
}
