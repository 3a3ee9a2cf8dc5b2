/*
 * Runs CheckAppUpdateAction, built with this worker, on AppSchedulers.mainDispatcher and hands
 * back whatever Result that action returns as the outcome of the work.
 */
package to.telnetor.android.domain.work.appupdate

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.work2.CheckAppUpdateAction
import concurrency.AppSchedulers
import kotlinx.coroutines.withContext

class CheckAppUpdateWork(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {
    override suspend fun doWork(): Result {
        return withContext(AppSchedulers.mainDispatcher){
            CheckAppUpdateAction(this@CheckAppUpdateWork).invoke()
        }
    }
}
