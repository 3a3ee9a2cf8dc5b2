package app.chat

import app.pririnex.log.CrashReporter
import app.dispatch2.TaskRunnable
import app.dispatch6.DispatchTask
import kotlinx.coroutines.flow.FlowCollector
import to.telnetor.android.data.db.dao.OwnerVariant
import to.telnetor.android.data.network.models.ws.ChatChannelMessage

internal class ChatMessageCollector(private val handler: ChatHandler) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A null or non-ChatChannelMessage value makes this cast throw.
        val chatMessage = value as to.telnetor.android.data.network.models.ws.ChatChannelMessage
        val appDatabase = handler.db
        when (chatMessage) {
            is ChatChannelMessage.ChatMessage -> handler.handleChatMessage(chatMessage)
            is ChatChannelMessage.ChatDeleteMessage -> {
                val data = chatMessage.data
                appDatabase.runInTransaction(DispatchTask(handler, 24, data))
            }
            is ChatChannelMessage.ChatLastReadMessage -> {
                try {
                    // A read event for a dialog with no local chat is dropped without any report.
                    val findByServerId = appDatabase.chatDao().findByServerId(chatMessage.data.dialogId)
                        ?: return
                    // The variant is OWNER when someone other than the current profile did the
                    // read, and NO_OWNER when it was the user's own read.
                    val ownerVariant = if (handler.profileInteractor.profileFlow.value.id != chatMessage.data.actorId) {
                        OwnerVariant.OWNER
                    } else {
                        OwnerVariant.NO_OWNER
                    }
                    appDatabase.runInTransaction(TaskRunnable(handler, findByServerId, ownerVariant, chatMessage, 22))
                } catch (e: Throwable) {
                    CrashReporter.reportWithFilter(e, CrashReporter.defaultFilter)
                }
            }
            else -> {}
        }
    }
}
