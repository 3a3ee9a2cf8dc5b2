/*
 * Stores a draft message and keeps its chat's draft reference in step with whether the draft is
 * empty, all in one transaction.
 */
package to.telnetor.android.domain.interactors.messages

import androidx.room.withTransaction
import models.MessageDraft
import to.telnetor.android.data.db.entities.MessageFlags

suspend fun DraftInteractor.saveMessageDraft(draft: MessageDraft) = db.withTransaction {
    db.messageDao().insert(draft.message)
    // If the chat is missing, the message is still saved but no reference changes.
    val chat = db.chatEntityDao().find(draft.message.chatId) ?: return@withTransaction
    val draftIsEmpty = draft.message.flags[MessageFlags.IS_EMPTY]
    // Update the chat only when its draft reference doesn't match whether the draft is empty
    if (chat.draftId != draft.message._id || draftIsEmpty) {
        if (chat.draftId == draft.message._id || draftIsEmpty.not()) {
            // With chat.draftId 7, an empty draft 7 sets null, a non-empty draft 9 sets 9, and an
            // empty draft 9 leaves 7 unchanged.
            db.chatEntityDao().updateDraftId(
                draft.message.chatId,
                if (draftIsEmpty) null else draft.message._id
            )
        }
    }
}
