package to.telnetor.android.domain.work.unauth

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.ui.helpers.AppHelpers
import java.net.HttpURLConnection
import net.jalvovia.HttpException

class RevokeAuthAccessTokenWork(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        val token = inputData.getString("access_token") ?: return Result.failure()

        val result = AppHelpers.getAuthRepository().revokeToken(token)
        if (result.isFailure) {
            val httpError = result.exceptionOrNull() as? HttpException
            return if (httpError?.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                Result.success()
            } else {
                Result.retry()
            }
        }
        return Result.success()
    }
}
