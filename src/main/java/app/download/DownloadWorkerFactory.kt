/*
 * Each invocation returns a new, unbuilt WorkManager one-time request builder for DownloadService,
 * typed as Any.
 */
package app.download

import androidx.work.OneTimeWorkRequest
import to.telnetor.android.audioplayer.DownloadService

object DownloadWorkerFactory : () -> Any {
    public override fun invoke(): Any {
        return OneTimeWorkRequest.Builder(DownloadService::class.java)
    }
}
