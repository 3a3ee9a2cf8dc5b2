/*
 * A WorkManager worker that uploads pending diagnostic log files and chooses between success and
 * retry. schedule enqueues one network-bound request carrying a foreground flag, and doWork reads
 * that flag, uploads the errors, common and mobStat loggers, then the devices logger when an
 * install stat is pending. An exception reported to CrashReporter counts as a failed upload.
 */
package to.telnetor.android.utils.diagnostics

import android.content.Context

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf

import app.pririnex.log.CrashReporter
import app.pririnex.log.PririnexLogger
import app.ui.helpers.AppHelpers.appConfig
import app.ui.helpers.AppHelpers.diagnostics

class SendStatService(
    appContext: Context,
    @JvmField val workerParameters: WorkerParameters,
) : Worker(appContext, workerParameters) {
    override fun doWork(): Result {
        // A request without the key reads as false, so it is never retried.
        val foreground = workerParameters.inputData.getBoolean("foreground", false)
        diagnostics().logEvent("SendStatService", 0L, "", foreground.toString())
        val diagnostics = diagnostics()
        val success = try {
            // Each send call sits on the left of its &&, so every logger uploads even after an
            // earlier one failed; any failure makes result false.
            val errors = diagnostics.errors.sendPendingFiles()
            val session = diagnostics.common.sendPendingFiles() && errors

            val result = diagnostics.mobStat.sendPendingFiles() && session

            // The flag is cleared only after the devices upload succeeds, so a failed upload is
            // tried again on a later run.
            if (appConfig().debug.hasPendingInstallStat) {
                if (PririnexLogger(diagnostics.root, "devices").sendPendingFiles()) {
                    appConfig().edit().use {
                        appConfig().debug.hasPendingInstallStat = false
                    }
                    result
                } else {
                    false
                }
            } else {
                result
            }
        } catch (e: Exception) {
            CrashReporter.report(e)
            false
        }
        // Only a foreground run whose upload failed is retried.
        return if (success || !foreground) {
            Result.success()
        } else {
            Result.retry()
        }
    }

    companion object {
        /**
         * Uploads the pending log files once the network is up: at a session's start (foreground,
         * retried on failure) and at its end.
         */
        @JvmStatic
        fun schedule(foreground: Boolean) {
            // REPLACE drops any queued request of the same name, so the foreground flag of the
            // latest call wins.
            val request = OneTimeWorkRequestBuilder<SendStatService>()
                .setInputData(workDataOf("foreground" to foreground))
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()
            WorkManager.getInstance(app.ui.helpers.AppHelpers.getApplicationInstance())
                .enqueueUniqueWork("SendStatService", ExistingWorkPolicy.REPLACE, request)
        }
    }
}
