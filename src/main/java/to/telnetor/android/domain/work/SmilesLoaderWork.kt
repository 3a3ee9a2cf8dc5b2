package to.telnetor.android.domain.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.pririnex.log.CrashReporter
import app.ui.helpers.AppHelpers
import to.telnetor.android.ui.components.smiles.SmileViewModel

/**
 * Syncs the server's smiles into the table and downloads the image of each (as the smiles panel's
 * SmileViewModel does), in the background. Tagged "smiles_loader_work_tag", which logout cancels.
 */
class SmilesLoaderWork(val appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        try {
            val interactor = SmileViewModel.interactor
            interactor.loadSmiles().onSuccess { items ->
                items.forEach { interactor.loadSmileImage(it, false) }
            }
            return Result.success()
        } catch (e: Exception) {
            CrashReporter.reportWithFilter(e, CrashReporter.defaultFilter)
        }
        return Result.success()
    }

    companion object {
        const val TAG = "smiles_loader_work_tag"

        fun enqueue() {
            val request = OneTimeWorkRequestBuilder<SmilesLoaderWork>().addTag(TAG).build()
            WorkManager.getInstance(AppHelpers.getContext()).enqueue(request)
        }
    }
}
