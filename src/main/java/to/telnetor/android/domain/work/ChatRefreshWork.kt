/*
 * Background worker that re-fetches one chat from the server, addressed by a local database id or
 * a server id in the input data. It stops early with success when the user is logged out or
 * neither id is given. It gives up after repeated attempts. Otherwise it maps the fetch Result to
 * WorkManager results: network errors ask for a retry, cancellation counts as success, and any
 * other error is a failure.
 */
package to.telnetor.android.domain.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.chat.ChatSyncRepository
import errors.isNetworkError
import app.ui.helpers.AppHelpers
import java.util.concurrent.CancellationException

class ChatRefreshWork(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        val authSession = AppHelpers.getAuthRepository()
        // Logged-out sessions end as success, so no retry is scheduled.
        if (!authSession.isLoggedIn()) return Result.success()

        // The default of -1 marks an absent id; only positive ids are used below.
        val localChatId = inputData.getLong(INPUT_CHAT_LOCAL_ID, -1)
        val serverChatId = inputData.getString(INPUT_CHAT_SERVER_ID)

        // runAttemptCount starts at 0, so attempts 0, 1 and 2 fetch, and the run with count 3
        // fails without fetching.
        if (runAttemptCount > 2) {
            return Result.failure()
        }

        val chatSyncRepository = ChatSyncRepository(
            AppHelpers.getAuthSession(),
            AppHelpers.getUserInteractor(),
            AppHelpers.getAudioCache(),
            AppHelpers.getAppDatabase(),
            AppHelpers.getUserRepository(),
            AppHelpers.getGson()
        )

        // When both ids are supplied, the local id takes precedence.
        val fetchResult = if (localChatId > 0) {
            chatSyncRepository.fetchChatWithMessages(localChatId)
        } else if (serverChatId != null) {
            chatSyncRepository.fetchChatByServerId(serverChatId)
        } else {
            return Result.success()
        }

        val e = fetchResult.exceptionOrNull()
        if (e != null) {
            return when (e) {
                is CancellationException -> {
                    // Reporting cancellation as success keeps WorkManager from scheduling another
                    // attempt.
                    Result.success()
                }
                else -> {
                    if (e.isNetworkError()) {
                        Result.retry()
                    } else {
                        Result.failure()
                    }
                }
            }
        }

        return Result.success()
    }

    companion object {
        const val INPUT_CHAT_LOCAL_ID = "chat_entity_id_key"
        const val INPUT_CHAT_SERVER_ID = "chat_server_id_key"
    }
}
