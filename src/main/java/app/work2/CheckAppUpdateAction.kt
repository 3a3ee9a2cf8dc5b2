/*
 * Runs one app update check for a work request and turns its outcome into a
 * ListenableWorker.Result: failure once too many attempts have run or on an error, success on
 * cancellation or when no update is available, and retry when an update is reported.
 */
package app.work2

import app.db.MultiplexHandler
import app.ui.helpers.AppHelpers
import app.update.UpdateCheckResult
import androidx.work.ListenableWorker
import to.telnetor.android.domain.work.appupdate.CheckAppUpdateWork
import java.util.concurrent.CancellationException

class CheckAppUpdateAction(
    private val work: CheckAppUpdateWork,
) {
    /**
     * runAttemptCount starts at 0, so runs 0 through 3 go ahead and the fifth run fails at once.
     */
    suspend fun invoke() = if (work.runAttemptCount > 3) {
        ListenableWorker.Result.failure()
    } else {
        val interactorResult = AppHelpers.getAnalyticsInteractor()
        val result = MultiplexHandler(SuspendInvoker(interactorResult, 0)).runWithRetry()
        result.exceptionOrNull()?.let { throwable ->
            throwable.printStackTrace()

            if (throwable is CancellationException) {
                ListenableWorker.Result.success()
            } else {
                ListenableWorker.Result.failure()
            }
        } ?: if ((result.getOrNull() as UpdateCheckResult).isAvailable) {
            ListenableWorker.Result.retry()
        } else {
            ListenableWorker.Result.success()
        }
    }
}
