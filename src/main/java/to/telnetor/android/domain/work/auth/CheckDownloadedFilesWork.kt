/*
 * Starts a reconciliation of downloaded files when a refresh token exists and reports success at
 * once, without waiting for it.
 */
package to.telnetor.android.domain.work.auth

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.ui.helpers.AppHelpers
import app.download.ReconcileFilesTask
import concurrency.AppSchedulers
import kotlinx.coroutines.launch

class CheckDownloadedFilesWork(
    appContext: Context, params: WorkerParameters
) :CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        if(!AppHelpers.getAuthRepository().hasRefreshToken()){
            return Result.success()
        }
        val downloadController = AppHelpers.getPlayerVideoSettings()
        // Launched in the player settings object's own scope rather than awaited, so the worker
        // returns without waiting for ReconcileFilesTask and its outcome never changes the Result.
        downloadController.coroutineScope.launch(AppSchedulers.mainDispatcher) {
            ReconcileFilesTask(downloadController).execute()
        }
        return Result.success()
    }
}
