/*
 * Creates a download record under the controller's lock inside a database transaction, then, if a
 * record came back, posts DownloadsChanged and scans the file.
 */
package app.download

import app.blog.model.DownloadsChanged
import app.ui.helpers.AppHelpers
import to.telnetor.android.data.db.entities.DownloadFileEntity
import to.telnetor.android.data.db.entities.OkVideoDownloadQuality
import to.telnetor.android.data.db.entities.PostUnit

internal class FileDownloadJob(
    private val host: DownloadController,
    private val title: String,
    private val qualityArg: OkVideoDownloadQuality,
    private val unitArg: PostUnit,
    private val urlArg: String
) {
    suspend fun run() {
        val m = host.lock
        val q = qualityArg
        val u = unitArg
        val s = urlArg
        val repo = host
        m.lock(null)
        val entity = try {
            repo.database.runInTransaction(
                DownloadEntityCallable(repo, title, q, false, u, s)
            ) as DownloadFileEntity?
        } finally {
            // Unlocking in finally means a throwing transaction never leaves the lock held for the
            // next download.
            m.unlock(null)
        }
        // A null result posts nothing and skips the scan.
        if (entity != null) {
            AppHelpers.getSubscriptionStatus().post(DownloadsChanged)
            DownloadController.scanDownloadedFile(host, entity)
        }
    }
}
