package app.chat

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.ui.helpers.AppHelpers
import to.telnetor.android.domain.work.ChatRefreshWork
import to.telnetor.android.domain.work.message.MessageWork

/**
 * Queues a ChatRefreshWork for the chat with this local id (it reloads the chat and its messages
 * from the server).
 */
fun requestChatRefresh(chatLocalId: Long) =
    requestChatRefresh(chatLocalId.toString(), workDataOf(ChatRefreshWork.INPUT_CHAT_LOCAL_ID to chatLocalId))

/**
 * Queues a ChatRefreshWork with [data] as its input (a local or a server chat id). One unique work
 * per chat key: a newer request runs after the pending one. Needs a network connection.
 */
fun requestChatRefresh(chatKey: String, data: Data) {
    val request = OneTimeWorkRequest.Builder(ChatRefreshWork::class.java)
        .setInputData(data)
        .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
        .build()
    WorkManager.getInstance(AppHelpers.app())
        .enqueueUniqueWork("chat_refresh_work__${chatKey}_", ExistingWorkPolicy.APPEND_OR_REPLACE, request)
}

/**
 * Queues MessageWork, which sends the messages waiting in the SENDING state (as a foreground job
 * where the system allows). One unique work: a request made while it runs is appended, so a
 * message stored after the running work read its list is still sent. Needs a network connection.
 */
fun requestMessageSending() {
    val request = OneTimeWorkRequest.Builder(MessageWork::class.java)
        .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
        .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
        .build()
    WorkManager.getInstance(AppHelpers.app())
        .enqueueUniqueWork("message_send_work", ExistingWorkPolicy.APPEND_OR_REPLACE, request)
}
