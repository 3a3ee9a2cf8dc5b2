/*
 * Sends one stored chat message as a UserRelatedWork, so the user check runs before performWork.
 * performWork maps the send result to a WorkManager outcome: success, retry on network errors, and
 * failure otherwise.
 */
package to.telnetor.android.domain.work.message

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.ListenableWorker.Result.failure
import androidx.work.ListenableWorker.Result.retry
import androidx.work.ListenableWorker.Result.success
import androidx.work.WorkerParameters
import app.chat.ChatSyncRepository
import com.google.crypto.tink.shaded.protobuf.u0_2
import app.ui.helpers.AppHelpers
import java.util.concurrent.CancellationException
import to.telnetor.android.domain.work.auth.UserRelatedWork

class MessageRefreshWork(
    appContext: Context,
    params: WorkerParameters,
) : UserRelatedWork(appContext, params) {

    override suspend fun performWork(): ListenableWorker.Result {
        // runAttemptCount starts at 0, so counts 0, 1 and 2 may send, and a run at count 3 fails
        // at once.
        if (runAttemptCount > 2) {
            return failure()
        }

        // A missing key yields 0, and any id of 0 or below skips sending and reports success.
        val messageEntityId = inputData.getLong(ENTITY_ID_KEY, 0)
        val chatSyncRepository = ChatSyncRepository(
            profileInteractor = AppHelpers.authSession,
            userInteractor = AppHelpers.userInteractor,
            uploadInteractor = AppHelpers.audioCache,
            appDatabase = AppHelpers.appDatabase,
            telnetorApi = AppHelpers.userRepository,
            gson = AppHelpers.gson,
        )
        if (messageEntityId > 0) {
            return chatSyncRepository.sendMessage(messageEntityId)
                .map {
                    success()
                }.getOrElse { error ->
                    when {
                        // A cancelled send ends as success, so it is neither retried nor reported
                        // as failed.
                        error is CancellationException -> success()
                        // Errors matching u0_2.isNetworkError are retried; all others fail.
                        u0_2.isNetworkError(error) -> retry()
                        else -> failure()
                    }
                }
        }
        return success()
    }

    companion object {
        /**
         * Enqueuing code must store the message entity id as a Long under this key.
         */
        private const val ENTITY_ID_KEY = "message_entity_id_key"
    }
}
