/*
 * Reacts to any broadcast by enqueuing a one-off CheckDownloadedFilesWork as unique work.
 */
package app.download

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.ui.helpers.AppHelpers
import to.telnetor.android.domain.work.auth.CheckDownloadedFilesWork

class CheckDownloadedFilesReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val workRequest = OneTimeWorkRequestBuilder<CheckDownloadedFilesWork>()
            .addTag("check_downloaded_files_work_tag")
            .build()

        // With REPLACE under one unique name, a new broadcast cancels any pending or running check
        // and starts a fresh one.
        WorkManager.getInstance(AppHelpers.getApplicationInstance())
            .enqueueUniqueWork("check_downloaded_files_work_tag", ExistingWorkPolicy.REPLACE, workRequest)
    }
}
