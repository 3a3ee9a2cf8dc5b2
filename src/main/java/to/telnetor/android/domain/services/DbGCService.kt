/*
 * Runs database garbage collection as a WorkManager coroutine worker; its companion also offers a
 * direct wipe of all local databases through the application instance, separate from the worker.
 */
package to.telnetor.android.domain.services

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import db.DbHelpers
import app.pririnex.log.CrashReporter
import to.telnetor.android.App

class DbGCService(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {
    companion object {
        @JvmField
        var gcInProgress = false

        /** Wipes the local databases after a second failed start (see App.onCreate). */
        @JvmStatic
        fun cleanDataOnFatalError() {
            DbHelpers.deleteAllDatabases(App.instance)
        }
    }

    override suspend fun doWork(): Result {
        try {
            DbHelpers.runDbGarbageCollection()
        } catch (exc: Exception) {
            CrashReporter.report(exc)
        }
        // Success is returned even when collection throws, so WorkManager never retries a failed
        // run.
        return Result.success()
    }
}
