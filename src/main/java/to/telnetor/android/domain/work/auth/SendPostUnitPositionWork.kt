package to.telnetor.android.domain.work.auth

import android.content.Context
import androidx.work.WorkerParameters
import app.ui.helpers.AppHelpers
import app.pririnex.log.CrashReporter
import net.jalvovia.HttpException
import app.common.state.ConstantState
import state.callWithDelay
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
            .getComponent()
            .postUnitPositionInteractor
    }

    override suspend fun performWork(): Result {
        // Having nothing to send counts as success, not a retry.
        if (!postUnitPositionInteractor.hasSyncedPositions()) {
            return createSuccess("empty")
        }
        val sent = try {
            sendLimiter.callWithDelay {
                postUnitPositionInteractor.checkWithSend()
            } as Boolean
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // IO and HTTP errors are expected network failures and are not reported. Every caught
            // failure still returns retry.
            if (e !is IOException && e !is HttpException) {
                CrashReporter.reportWithFilter(e)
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
         * Kept in the companion so every instance of this work shares one limiter with a 2-minute
         * delta.
         */
        val sendLimiter = ConstantState(nextCallTimeDeltaProvider = { 2.minutes })
    }
}
