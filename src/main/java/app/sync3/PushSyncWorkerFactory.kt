package app.sync3

import app.worker.OneTimeRequestBuilder
import to.telnetor.android.domain.work.message.push.PushMessageSyncWork

/**
 * Every call builds a fresh one-time request for PushMessageSyncWork.
 */
object PushSyncWorkerFactory : () -> OneTimeRequestBuilder {
    override fun invoke() = OneTimeRequestBuilder(PushMessageSyncWork::class.java)
}
