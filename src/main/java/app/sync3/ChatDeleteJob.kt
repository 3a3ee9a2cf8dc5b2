/*
 * Looks up a chat by its server id and marks its push as shown through a fresh ChatSyncRepository,
 * then reports the outcome to the broadcast's PendingResult. runCatching catches any failure
 * instead of throwing it. A result code is set only for ordered broadcasts, and finish is called
 * on every path, including the early return.
 */
package app.sync3

import android.app.Activity
import android.content.BroadcastReceiver
import app.chat.ChatSyncRepository
import app.ui.helpers.AppHelpers
import kotlinx.coroutines.CoroutineScope

class ChatDeleteJob(
    private val isOrderedBroadcast: Boolean,
    private val pendingResult: BroadcastReceiver.PendingResult,
    private val chatServerId: String
) {
    suspend fun run(scope: CoroutineScope) {
        try {
            val result = runCatching<Unit> {
                with(AppHelpers) {
                    val chatRepository = ChatSyncRepository(
                        authSession,
                        userInteractor,
                        audioCache,
                        appDatabase,
                        userRepository,
                        gson
                    )
                    appDatabase.chatDao().findByServerId(chatServerId)?.let {
                        chatRepository.markPushShown(it)
                    }
                }
            }
            // Non-ordered broadcasts get no result code, but the finally block still finishes
            // them.
            if (!isOrderedBroadcast) {
                return
            }
            result.onSuccess { pendingResult.resultCode = Activity.RESULT_OK }
            result.onFailure { pendingResult.resultCode = Activity.RESULT_CANCELED }
        } finally {
            pendingResult.finish()
        }
    }
}
