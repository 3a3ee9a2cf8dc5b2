/*
 * Syncs containers through the user interactor as this UserRelatedWork's performWork and succeeds
 * when that call returns.
 */
package to.telnetor.android.domain.work.auth

import android.content.Context
import androidx.work.WorkerParameters
import app.ui.helpers.AppHelpers
import java.util.concurrent.CancellationException

class BlacklistSyncWork(
    appContext: Context,
    params: WorkerParameters
) : UserRelatedWork(appContext, params) {
    override suspend fun performWork(): Result = try {
        AppHelpers.getUserInteractor().syncContainers()
        Result.success()
    }catch (ex: Throwable){
        // Cancellation ends as success so it is not retried; any other throwable asks WorkManager
        // to retry.
        if(ex is CancellationException) Result.success() else Result.retry()
    }
}
