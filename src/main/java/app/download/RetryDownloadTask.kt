package app.download

import to.telnetor.android.data.db.entities.DownloadState
import app.dispatch2.DownloadManager
import app.ui.helpers.AppHelpers
import notification.NotificationSender
import to.telnetor.android.audioplayer.DownloadService

class RetryDownloadTask(private val repo: DownloadController) {
    suspend fun execute() {
        val mutex = repo.mutex
        // Holding repo.mutex keeps this whole sequence from interleaving with other tasks that
        // lock it.
        mutex.lock()
        try {
            repo.downloadState.cancelSession()
            (repo.cacheConfig.notifier as NotificationSender).cancel(103, null)
            var currentUserId: String? = AppHelpers.getCurrentAppConfig().userId
            // An unauthorized id is treated as no user, so no named work is cancelled.
            if (!AppHelpers.getCurrentAppConfig().isAuthorized(currentUserId)) {
                currentUserId = null
            }
            // The work name embeds the user id, so only this user's download work is cancelled.
            currentUserId?.let { userId ->
                DownloadManager
                    .getInstance(AppHelpers.getApplicationInstance())
                    .cancelWorkByName("files_download_$userId")
            }
            DownloadService.restartDownloadWork()
            repo.database.downloadFileDao()
                .updateStateByStates(
                    DownloadState.NONE,
                    DownloadState.IN_PROGRESS,
                    DownloadState.FAIL
                )
        } finally {
            mutex.unlock(null)
        }
    }
}
