package app.chat

import androidx.sqlite.db.SimpleSQLiteQuery
import app.cache.entities.Message
import to.telnetor.android.data.db.entities.MessageState
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.utils.cursor.BaseCursorWindow

/**
 * Paged window over one chat's stored messages, newest first (the page window the chat's paging
 * source, ChatPagingSource kind 0, reads; no file held it). It follows the Messages table, so
 * messages stored later (sent, or received over the websocket) show up. The chat's draft (the
 * message being written) is not one of them.
 */
class ChatMessagesWindow(val database: AppDatabase, val chatId: Long) :
    BaseCursorWindow<Any>(60, 20, database, arrayOf("Messages")) {

    override fun countLocal(): Int =
        database.messageDao().executeUpdate(SimpleSQLiteQuery("SELECT count(*) FROM Messages WHERE chat = ? AND state != ?", arrayOf(chatId, MessageState.DRAFT.name)))

    override fun prefetch(limit: Int, offset: Int): List<Any> =
        database.messageDao().queryRows(
            SimpleSQLiteQuery("SELECT * FROM Messages WHERE chat = ? AND state != ? ORDER BY createdAt DESC, _id DESC LIMIT ? OFFSET ?", arrayOf(chatId, MessageState.DRAFT.name, limit, offset))
        ).map { it as Message }
}
