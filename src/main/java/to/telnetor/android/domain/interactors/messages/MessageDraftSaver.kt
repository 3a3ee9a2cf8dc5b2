package to.telnetor.android.domain.interactors.messages

import android.util.LongSparseArray
import app.cache.entities.Chat
import app.cache.entities.Message
import app.chat.message.DraftMessage
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.MessageFlags
import to.telnetor.android.data.db.entities.MessageState
import to.telnetor.android.data.db.entities.ParentType
import to.telnetor.android.data.db.entities.UploadFileEntity
import to.telnetor.android.domain.interactors.EntityMapper
import to.telnetor.android.domain.models.ProfileV1
import java.util.Calendar
import java.util.UUID

/**
 * Keeps a chat's draft: the message being written, stored as the chat's one DRAFT message row, with
 * the upload rows of its attached files under it (written from its callers, the chat editor's save,
 * and the draft rules of createDraft, prepareDraft and saveMessageDraft beside it). Sending the
 * message turns the draft row into the sent message (MessageUpdateTask writes that id).
 */
class MessageDraftSaver(private val db: AppDatabase, private val profile: () -> ProfileV1) {

    /**
     * The chat's draft and its files: the last DRAFT row of the chat (older ones are deleted with
     * their files, so only one draft exists in a chat), or a new empty one.
     */
    fun load(chat: Chat): DraftMessage = db.runInTransaction<DraftMessage> {
        val drafts = db.messageDao().findByChatAndState(chat._id, MessageState.DRAFT)
        for (i in 0 until drafts.size - 1) {
            db.uploadFileDao().deleteByParent(drafts[i]._id, ParentType.MESSAGE)
            db.messageDao().deleteRow(drafts[i])
        }
        val message = drafts.lastOrNull() ?: Message().apply {
            val me = profile()
            updatedTime = chat._id
            chatLocalId = (db.userDao().findByServerId(me.id) ?: EntityMapper.saveProfileUser(db, me))._id
            // A random UUID gives every new draft its own serverId; the date is 100 years ahead.
            serverId = UUID.randomUUID().toString()
            createdTime = Calendar.getInstance().apply { add(Calendar.YEAR, 100) }.timeInMillis
            state = MessageState.DRAFT
            flags[MessageFlags.IS_OWNER] = true
            // Nothing written yet: an empty draft is never a chat's last message (findLastMessageRef skips IS_EMPTY).
            flags[MessageFlags.IS_EMPTY] = true
            db.messageDao().saveRow(this)
        }
        val files = LongSparseArray<UploadFileEntity>()
        for (file in db.uploadFileDao().getByParent(message._id, ParentType.MESSAGE)) files.put(file._id, file)
        DraftMessage(message, files)
    }

    /**
     * Stores the draft's content (its message's data: the parts and attached files as stored JSON)
     * and flags (IS_EMPTY). A draft that was sent meanwhile (its row no longer a DRAFT) is left as it is.
     */
    fun save(draft: DraftMessage) {
        db.openHelper.writableDatabase.compileStatement("UPDATE Messages SET data = ?, flags = ? WHERE _id = ? AND state = ?").use { statement ->
            statement.bindString(1, draft.message.data)
            statement.bindLong(2, draft.message.flags.bits.toLong())
            statement.bindLong(3, draft.message._id)
            statement.bindString(4, db.messageDao().converters.messageStateName(MessageState.DRAFT))
            statement.executeUpdateDelete()
        }
    }
}
