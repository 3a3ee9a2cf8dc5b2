/*
 * A base for coroutine workers that act for one user. doWork reads the user id from input data,
 * then calls AuthorizedUserCheck twice: once before the onUserValidated hook and once after it.
 * Only then does it run the subclass's performWork and return that result. Failures made here
 * carry a details text under one output key.
 */
package to.telnetor.android.domain.work.auth

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.sync.AuthorizedUserCheck

abstract class UserRelatedWork(
    appContext: Context,
    params: WorkerParameters,
) : CoroutineWorker(appContext, params) {

    companion object {

        /** The companion itself, as the user-work scheduling calls take it. */
        @JvmField
        val failureResult: Companion = this

        /**
         * Like failureResult, this refers to the companion object itself.
         */
        @JvmField
        val networkRequest2: Companion = this

        /**
         * Both factories write details under the same key, so readers of the output data use one
         * key for either outcome.
         */
        fun createFailure(details: String): ListenableWorker.Result =
            ListenableWorker.Result.failure(workDataOf("user_related_work_output_details" to details))

        fun createSuccess(details: String): ListenableWorker.Result =
            ListenableWorker.Result.success(workDataOf("user_related_work_output_details" to details))
    }

    override suspend fun doWork(): ListenableWorker.Result {
        val userId = tryToGetUserId() ?: return createFailure("bad input data")

        val user = AuthorizedUserCheck(userId, 0)
        // Any result but true, null included, fails the work.
        if (user.invoke() != true) return createFailure("The user is not current or is not authorized")

        onUserValidated()
        // The check repeats after the hook, so a hook that changes the user's state still stops
        // the work before performWork runs.
        if (user.invoke() != true) {
            return createFailure("The user is not current or is not authorized")
        }

        // Exceptions from performWork are logged and then rethrown by getOrThrow, so they reach
        // WorkManager rather than becoming a failure result.
        return runCatching {
            performWork()
        }.onSuccess {
            logDebug("end $it")
        }.onFailure {
            logDebug("thrown $it")
        }.getOrThrow()
    }

    open fun onUserValidated() {}

    /** Notification for running as expedited/foreground work; null keeps WorkManager's default. */
    open fun createForegroundInfo(): ForegroundInfo? = null

    override suspend fun getForegroundInfo(): ForegroundInfo =
        createForegroundInfo() ?: super.getForegroundInfo()

    abstract suspend fun performWork(): ListenableWorker.Result

    /**
     * When the id key is missing, this logs with the concrete subclass's simple name and returns
     * null.
     */
    private fun tryToGetUserId(): String? {
        return inputData.getString("user_related_work_user_id") ?: run {
            Log.e(
                "UserRelatedWork",
                "${this::class.java.simpleName}: user id not found in input data",
            )
            return null
        }
    }

    fun logDebug(message: String) {
    }
}
