/*
 * Sends the queued post unit positions for the signed-in user. performWork returns early when
 * hasSyncedPositions is false. Otherwise it calls sendAllPositions through
 * RateLimiter.callWithDelay, using the sendLimiter shared by all instances. A false result or an
 * exception leads to Result.retry, and enqueue schedules this worker as unique work that needs a
 * connected network.
 */
package to.telnetor.android.domain.work.auth

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import app.sync.WorkerClassProvider
import textfield.ContentLambda
import work.scheduleUserWork
import app.ui.helpers.AppHelpers
import app.pririnex.log.CrashReporter
import net.jalvovia.HttpException
import app.common.state.ConstantState
import app.common.state.RateLimiter
import to.telnetor.android.domain.interactors.PostUnitPositionInteractor
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlin.time.Duration.Companion.minutes

class SendPostUnitPositionWork(
    appContext: Context,
    params: WorkerParameters
) : UserRelatedWork(appContext, params) {

    @Volatile
    lateinit var postUnitPositionInteractor: PostUnitPositionInteractor

    override fun onUserValidated() {
        postUnitPositionInteractor = AppHelpers.getApplicationInstance()
            .component()
            .postUnitPositionInteractor
    }

    override suspend fun performWork(): Result {
        if (!postUnitPositionInteractor.hasSyncedPositions()) {
            return createSuccess("empty")
        }
        // sent is the Boolean returned by sendAllPositions, or false when the call throws.
        val sent = try {
            RateLimiter.callWithDelay(sendLimiter) {
                postUnitPositionInteractor.sendAllPositions()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Network and HTTP errors are expected and only retried. Any other exception is also
            // passed to CrashReporter before retrying.
            if (e !is IOException && e !is HttpException) {
                CrashReporter.reportWithFilter(e, CrashReporter.defaultFilter)
            }
            false
        }
        return if (sent) {
            createSuccess("sent")
        } else {
            Result.retry()
        }
    }


    companion object {
        /**
         * Lives in the companion, so one limiter is shared by every run in the process. Its lambda
         * ignores its argument and always yields 120000 ms (2 minutes).
         */
        val sendLimiter = ConstantState { _: Any? -> 2.minutes.inWholeMilliseconds }

        /**
         * Schedules the send of the queued positions for the signed-in user (unique per user, a
         * newer request replaces a pending one); does nothing when no user is signed in.
         */
        fun enqueue(): Boolean = scheduleUserWork(
            UserRelatedWork.failureResult,
            WorkerClassProvider.sendPostUnitPositionSync,
            ContentLambda(false, NetworkType.CONNECTED, "send_post_unit_position_work_", ExistingWorkPolicy.REPLACE, 1)
        )
    }
}
