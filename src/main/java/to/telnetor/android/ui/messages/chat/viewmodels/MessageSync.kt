package to.telnetor.android.ui.messages.chat.viewmodels

import app.cache.entities.Chat
import app.chat.ChatSyncRepository
import app.network.call.ResponseCheckRefAlt
import app.network.call.safeApiCall
import app.network.call.safeApiCallUnit
import concurrency.AppSchedulers
import kotlinx.coroutines.withContext

/**
 * The whole dialog's delete (app/chat/actions/ClearChatCache: onClearChat), written from its
 * callers. [handlerCommand] gathers the dialog's messages page by page from the backend into
 * [lists] (their server ids) and its local message rows into [others], deletes the server ones for
 * the user with the API's delete call (DELETE v1/dialog/{id}/message, for_all=false) and then marks
 * the local rows deleted and takes the dialog off the stored chat list. onClearChat clears the lists
 * and [reset]s the paging only after success; after a failure they stay, so a retry goes on from
 * the page reached.
 */
class MessageSync(private val repository: ChatSyncRepository) {
    /** The server ids of the dialog's messages gathered so far. */
    val lists = ArrayList<String>()

    /** The dialog's local message rows (_id), sent or not. */
    val others = ArrayList<Long>()

    private var offset: String? = null
    private var gathered = false

    /**
     * Deletes the whole dialog [chat] for the user. [showWarning] is the caller's (whether the user
     * was warned first): the command runs the same either way.
     */
    suspend fun handlerCommand(chat: Chat, showWarning: Boolean): Result<Unit> = withContext(AppSchedulers.ioDispatcher) {
        runCatching {
            val dialogId = chat.serverId ?: throw IllegalStateException("The dialog is not on the server")
            while (!gathered) {
                val page = safeApiCall(ResponseCheckRefAlt) {
                    repository.telnetorApi.getDialogMessages(dialogId, PAGE_SIZE, offset, false)
                }.getOrThrow()
                page.data.mapTo(lists) { it.id }
                offset = page.extra.offset
                gathered = page.extra.isLast || page.data.isEmpty()
            }
            if (lists.isNotEmpty()) {
                safeApiCallUnit(ResponseCheckRefAlt) { repository.telnetorApi.deleteMessages(dialogId, false, lists) }.getOrThrow()
            }
            val db = repository.appDatabase
            db.runInTransaction {
                others.clear()
                db.query("SELECT _id FROM Messages WHERE chat = ?", arrayOf<Any>(chat._id)).use { c ->
                    while (c.moveToNext()) others.add(c.getLong(0))
                }
                db.messageDao().markMessagesDeleted(others)
                db.openHelper.writableDatabase.execSQL("DELETE FROM ChatListPageChatLink WHERE child = ?", arrayOf<Any>(chat._id))
            }
        }
    }

    /** Starts the gathering over from the dialog's newest message. */
    fun reset() {
        offset = null
        gathered = false
    }

    private companion object {
        const val PAGE_SIZE = 50
    }
}
