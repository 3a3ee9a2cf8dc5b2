/*
 * Replaces a chat's drafts with one fresh draft inside a single transaction. It resolves the
 * owning user, deletes the chat's existing drafts and their upload files through deleteDrafts,
 * then inserts a new draft message and returns it with no files.
 */
package to.telnetor.android.domain.interactors.messages

import android.util.LongSparseArray
import androidx.room.withTransaction
import app.cache.entities.Chat
import java.util.Calendar
import java.util.UUID
import models.MessageDraft
import to.telnetor.android.data.db.entities.MessageEntity
import to.telnetor.android.data.db.entities.MessageFlags
import to.telnetor.android.data.db.entities.MessageState
import to.telnetor.android.domain.interactors.EntityMapper

suspend fun DraftInteractor.createDraft(chatId: Chat): MessageDraft = db.withTransaction {
    val owner = db.userDao()
        .findByServerId(profile.id)
        ?: EntityMapper.saveProfileUser(db, profile)
    val drafts = db.messageDao().findByChatAndState(chatId._id, MessageState.DRAFT)
    val draftIds = drafts.map { it._id }
    // The inner block joins the outer transaction, so a later failure also rolls back the
    // deletion.
    db.withTransaction {
        deleteDrafts(drafts, draftIds)
    }
    
    // A date 100 years ahead
    val date = Calendar.getInstance().apply {
        add(Calendar.YEAR, 100)
    }.timeInMillis
    
    val message = MessageEntity().apply {
        this.chatId = chatId._id
        serverId = UUID.randomUUID().toString()
        userId = owner._id
        state = MessageState.DRAFT
        createdAt = date
        flags[MessageFlags.IS_OWNER] = true
    }
    db.messageDao().insert(message)
    // The new draft starts with an empty file map.
    MessageDraft(message, LongSparseArray())
}
