/*
 * Each call returns a fresh one-time WorkManager request builder for PushMessageSyncWork.
 */
package app.sync3

import androidx.work.OneTimeWorkRequest
import to.telnetor.android.domain.work.message.push.PushMessageSyncWork

object PushSyncWorkerFactory : () -> OneTimeWorkRequest.Builder {
    override fun invoke() = OneTimeWorkRequest.Builder(PushMessageSyncWork::class.java)
}
