/*
 * Runs as a WorkManager worker that reads the token from input key fcm_token and sends it with the
 * saved access token. IOExceptions ask WorkManager to retry, while other failures are reported and
 * end as success.
 */
package to.telnetor.android.domain.services

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.pririnex.log.CrashReporter
import app.ui.helpers.AppHelpers
import net.jalvovia.HttpException
import java.io.IOException

/**
 * Posts the FCM token given as input data together with the saved access token.
 */
class RegisterFcmTokenService(
    context: Context,
    workerParams: WorkerParameters) : Worker(context, workerParams) {
    override fun doWork(): Result {
        // A missing token or a missing access token ends as success, so no retry is scheduled.
        val token = inputData.getString("fcm_token") ?: return Result.success()

        val authToken = AppHelpers.getAuthRepository().getAccessToken() ?: return Result.success()

        try {
            AppHelpers.getDiagnosticsLogger().sendEvent("FCM.postDeviceToken.Start", 0L, "", "Start (authorized: ${AppHelpers.getCurrentAppConfig().authorized})")
            AppHelpers.getAuthApi().registerDeviceToken(token, authToken).execute().also { result ->
                if (result.code() == 200) {
                    AppHelpers.getDiagnosticsLogger().sendEvent("FCM.postDeviceToken.Success", 0L, "", "Success")
                } else {
                    // A non-200 response is turned into an HttpException so that it goes through
                    // the catch blocks below instead of counting as success.
                    throw HttpException(result)
                }
            }
        } catch (e: IOException) {
            AppHelpers.getDiagnosticsLogger().sendEvent("FCM. ${"Token registration"}", 0L, "", String.format("Error: %s", e.message))
            e.printStackTrace()
            // Only this branch requests a retry, which WorkManager reschedules with its backoff.
            return Result.retry()
        } catch (e: Exception) {
            CrashReporter.reportWithFilter(e, CrashReporter.defaultFilter)
        }
        return Result.success()
    }
}
