/*
 * Worker that deletes the "smiles" folder under the app's files directory when it exists. It
 * reports success whether or not deletion works, and only forwards exceptions to the crash
 * reporter.
 */
package to.telnetor.android.domain.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.pririnex.log.CrashReporter
import java.io.File

class SmilesCacheDeleteWork(val appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        try {
            val smilesDir = File(appContext.filesDir, "smiles")
            if (smilesDir.exists() && smilesDir.isDirectory) {
                // The boolean result is ignored, so a partial delete still ends in success.
                smilesDir.deleteRecursively()
            }
            return Result.success()
        } catch (e: Exception) {
            CrashReporter.reportWithFilter(e, CrashReporter.defaultFilter)
        }
        return Result.success()
    }
}
