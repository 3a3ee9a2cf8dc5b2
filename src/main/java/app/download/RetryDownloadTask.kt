/*
 * Under the controller's lock, resets all download work: it cancels the current session and
 * notification id 103, cancels the authorized user's unique download work, and restarts download
 * work. Finally it passes NONE, IN_PROGRESS and FAIL to updateStateByStates.
 */
package app.download

import to.telnetor.android.data.db.entities.DownloadState
import androidx.core.app.NotificationManagerCompat
import androidx.work.WorkManager
import app.ui.helpers.AppHelpers
import to.telnetor.android.audioplayer.DownloadService

class RetryDownloadTask(private val repo: DownloadController) {
    suspend fun execute() {
        val mutex = repo.lock
        mutex.lock()
        try {
            repo.getDownloadState().cancelSession()
            NotificationManagerCompat.from(AppHelpers.getApplicationInstance()).cancel(null, 103)
            var currentUserId: String? = AppHelpers.getCurrentAppConfig().userId
            // The user id is kept only when it is non-null and the config reports it authorized;
            // otherwise no WorkManager work is cancelled.
            if (currentUserId == null || !AppHelpers.getCurrentAppConfig().isAuthorized(currentUserId)) {
                currentUserId = null
            }
            currentUserId?.let { userId ->
                WorkManager
                    .getInstance(AppHelpers.getApplicationInstance())
                    .cancelUniqueWork("files_download_$userId")
            }
            DownloadService.restartDownloadWork()
            repo.db.downloadFileDao()
                .updateStateByStates(
                    DownloadState.NONE,
                    DownloadState.IN_PROGRESS,
                    DownloadState.FAIL
                )
        } finally {
            // Released in finally, so a failure in any step above still frees the lock.
            mutex.unlock()
        }
    }
}
