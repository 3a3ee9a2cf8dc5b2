package app.work2

import app.db.MultiplexHandler
import app.ui.helpers.AppHelpers
import app.update.UpdateCheckResult
import app.worker.ResultFailure
import app.worker.ResultRetry
import app.worker.WorkerResult
import to.telnetor.android.domain.work.appupdate.CheckAppUpdateWork
import java.util.concurrent.CancellationException

class CheckAppUpdateAction(
    private val work: CheckAppUpdateWork,
) {
    /**
     * Once runAttemptCount exceeds 3, the work fails without checking.
     */
    suspend fun invoke() = if (work.workerParams.runAttemptCount > 3) {
        ResultFailure()
    } else {
        val interactorResult = AppHelpers.getAnalyticsInteractor()
        val result = MultiplexHandler(SuspendInvoker(interactorResult, 0)).runWithRetry()
        result.exceptionOrNull()?.let { throwable ->
            throwable.printStackTrace()

            // A cancelled check ends as success, not failure.
            if (throwable is CancellationException) {
                WorkerResult.success()
            } else {
                ResultFailure()
            }
        } ?: if ((result.getOrNull() as UpdateCheckResult).isAvailable) {
            ResultRetry()
        } else {
            WorkerResult.success()
        }
    }
}
