package app.chat

import androidx.room.util.appendPlaceholders
import androidx.sqlite.db.SupportSQLiteStatement
import app.cache.entities.Chat
import app.cache.entities.Message
import app.chat.message.MessageData
import app.chat.message.NewMessage
import app.db.dao.ChatDao
import to.telnetor.android.data.db.entities.MessageFlags
import to.telnetor.android.data.db.entities.MessageState
import to.telnetor.android.domain.interactors.EntityMapper
import to.telnetor.android.domain.models.ProfileV1
import java.math.BigDecimal
import java.util.UUID

internal class MessageUpdateTask(
    private val syncHandler: ChatSyncRepository,
    private val profile: ProfileV1,
    private val unitsBundle: MessageData,
    private val dialog: Chat,
    private val dataParts: List<*>,
    private val teaserParts: List<*>,
    private val price: NewMessage
) : Runnable {

    override fun run() {
        val appDatabase = syncHandler.appDatabase
        val gson = syncHandler.gson
        // The author is created from the profile when no stored user exists yet.
        var authorUser = appDatabase.userDao().findByServerId(profile.id)

        if (authorUser == null) {
            authorUser = EntityMapper.saveProfileUser(appDatabase, profile)
        }

        val message = Message()
        message._id = unitsBundle.messageId._id
        message.updatedTime = dialog._id
        message.chatLocalId = authorUser._id
        message.data = gson.toJson(dataParts)
        message.teaser = gson.toJson(teaserParts)
        // A random UUID fills serverId while the message is in the SENDING state.
        message.serverId = UUID.randomUUID().toString()
        message.createdTime = System.currentTimeMillis()
        message.state = MessageState.SENDING

        val newMessage = message
        newMessage.flags[MessageFlags.IS_OWNER] = true
        // A null price is stored as zero.
        newMessage.price = price.price ?: BigDecimal.ZERO

        appDatabase.messageDao().saveRow(newMessage)

        // Attach the uploaded files to the new message
        val dao = appDatabase.uploadFileDao()
        val attachments = unitsBundle.attachments
        val messageId = message._id
        val database = dao.database
        // Room check that this blocking statement is not being run from inside a suspending
        // transaction.
        database.assertNotSuspendingTransaction()
        val sb = StringBuilder()
        sb.append("UPDATE UploadFiles SET parent = ? where _id  in (")
        // One placeholder per attachment, e.g. 3 attachments give "in (?,?,?)". The parent is
        // bound at index 1 and the ids at 2 to 4.
        appendPlaceholders(sb, attachments.size)
        sb.append(")")
        val statement: SupportSQLiteStatement = database.compileStatement(sb.toString())
        statement.bindLong(1, messageId)
        // Starts at 2 because index 1 holds the parent id.
        var idx: Int = 2
        for (l in attachments) {
            statement.bindLong(idx, l)
            idx++
        }
        database.beginTransaction()
        try {
            statement.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }

        // Runs after the message row and the attachment links are written.
        ChatDao.updateLastMessage(appDatabase.chatDao(), dialog._id, 0, 6)
    }
}
