/*
 * Revokes an access token in the background: enqueue stores the token in the request's input data
 * under "access_token", and doWork reads it back and asks the auth repository to revoke it.
 */
package to.telnetor.android.domain.work.unauth

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkRequest
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.ui.helpers.AppHelpers
import java.net.HttpURLConnection
import java.util.concurrent.TimeUnit
import net.jalvovia.HttpException
import to.telnetor.android.App

class RevokeAuthAccessTokenWork(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        // A request without a token fails for good, since retrying cannot supply one.
        val token = inputData.getString("access_token") ?: return Result.failure()

        val result = AppHelpers.getAuthRepository().revokeToken(token)
        if (result.isFailure) {
            val httpError = result.exceptionOrNull() as? HttpException
            // A 401 counts as success and ends the work; any other error, including a non-HTTP one
            // where httpError is null, schedules a retry.
            return if (httpError?.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                Result.success()
            } else {
                Result.retry()
            }
        }
        return Result.success()
    }

    companion object {
        fun enqueue(accessToken: String) {
            val oneTimeWorkRequest = OneTimeWorkRequest.Builder(RevokeAuthAccessTokenWork::class.java)
            val inputData = workDataOf("access_token" to accessToken)
            oneTimeWorkRequest.setInputData(inputData)
            // Runs only with a connected network; linear backoff waits 60, 120, 180 seconds on
            // successive retries.
            oneTimeWorkRequest
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .setBackoffCriteria(BackoffPolicy.LINEAR, 60, TimeUnit.SECONDS)
            val build: WorkRequest = oneTimeWorkRequest.build()
            WorkManager.getInstance(App.instance).enqueue(build)
        }
    }
}
