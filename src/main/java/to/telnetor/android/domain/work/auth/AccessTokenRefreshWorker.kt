/*
 * Refreshes the access token through the auth repository when a refresh token is stored, sending
 * diagnostics events for start, skip and success. A skipped run still ends as success, so
 * WorkManager neither retries it nor records it as failed.
 */
package to.telnetor.android.domain.work.auth

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.ui.helpers.AppHelpers
import com.google.crypto.tink.shaded.protobuf.u0_2
import java.util.concurrent.CancellationException
import app.pririnex.log.CrashReporter

class AccessTokenRefreshWorker(
        ctx: Context,
        params: WorkerParameters
) : CoroutineWorker(ctx, params) {

    /**
     * Obtained once per worker instance, when the worker is constructed, and reused by every event
     * sent from doWork.
     */
    val diagnostics = AppHelpers.getDiagnosticsLogger()

    override suspend fun doWork(): Result {
        diagnostics.sendEvent("AccessTokenRefresh/Start")
        // Without a refresh token there is nothing to exchange, so the refresh call is never made.
        if (!AppHelpers.getAuthRepository().hasRefreshToken()) {
            diagnostics.sendEvent("AccessTokenRefresh/SkipInactive")
            return Result.success()
        }

        // Cancellation is rethrown so the coroutine stops. Errors where u0_2.isNetworkError holds are retried,
        // and any other error is reported and fails the work.
        return runCatching {
            AppHelpers.getAuthRepository().refreshAccessToken()
        }.fold(
                onSuccess = {
                    diagnostics.sendEvent("AccessTokenRefresh/Success")
                    Result.success()
                },
                onFailure = { e ->
                    if (e is CancellationException) throw e
                    if (u0_2.isNetworkError(e)) {
                        Result.retry()
                    } else {
                        CrashReporter.reportWithFilter(e, CrashReporter.defaultFilter)
                        Result.failure()
                    }
                }
        )
    }
}
