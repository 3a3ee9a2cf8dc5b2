package to.telnetor.android.domain.work.auth

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.ui.helpers.AppHelpers
import com.google.crypto.tink.shaded.protobuf.u0_2
import java.util.concurrent.CancellationException
import app.pririnex.log.CrashReporter

class LocaleSyncWork(
        appContext: Context,
        params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        // Ends as success when there is no refresh token or no current (signed-in) user.
        if (!AppHelpers.getAuthRepository().hasRefreshToken()
                || AppHelpers.getAuthSession().profileFlow.value.isAnonymous) {
            return Result.success()
        }

        return try {
            AppHelpers.getAuthSession().confirmLocaleSynced()
            Result.success()
        } catch (e: Throwable) {
            // Cancellation and errors where u0_2.isNetworkError holds are not reported. u0_2.isNetworkError is checked
            // first, so such an error retries even if it is a cancellation.
            val isCancellation = e is CancellationException
            if (!isCancellation && !u0_2.isNetworkError(e)) {
                CrashReporter.reportWithFilter(e, CrashReporter.defaultFilter)
            }
            when {
                u0_2.isNetworkError(e) -> Result.retry()
                isCancellation -> Result.success()
                else -> Result.failure()
            }
        }
    }
}
