/*
 * Runs OldEntriesCleanup on AppSchedulers.mainDispatcher and uses its return value as the work's
 * Result.
 */
package to.telnetor.android.domain.work.auth

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.sync.OldEntriesCleanup
import concurrency.AppSchedulers
import kotlinx.coroutines.withContext

class CommentsDraftsPurgeWork(
        appContext: Context, params: WorkerParameters
) : CoroutineWorker(appContext, params) {
    override suspend fun doWork(): Result {
        return withContext(AppSchedulers.mainDispatcher) {
            // The value of execute is cast to Result, so the cleanup itself decides success, retry
            // or failure.
            OldEntriesCleanup.execute() as Result
        }
    }
}
