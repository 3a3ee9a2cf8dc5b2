package to.telnetor.android.domain.interactors.messages

import android.util.LongSparseArray
import java.math.BigDecimal
import models.MessageDraft
import to.telnetor.android.data.db.entities.MessageEntity
import to.telnetor.android.data.db.entities.ParentType
import to.telnetor.android.data.db.entities.UploadFileEntity
import to.telnetor.android.utils.AppUtils

/**
 * Keeps only the last draft of the list: the others are deleted
 * together with their files, so that only one draft exists in a chat.
 */
fun DraftInteractor.prepareDraft(drafts: List<MessageEntity>): MessageDraft? {
    // Every draft but the last is deleted. With 3 drafts, indices 0 and 1 go. With 0 or 1 draft,
    // the range is empty.
    for (i in 0 until (drafts.size - 1)) {
        db.uploadFileDao().deleteByParent(drafts[i]._id, ParentType.MESSAGE)
        db.messageDao().delete(drafts[i])
    }
    // An empty list yields null.
    val draft = drafts.lastOrNull() ?: return null
    val files = db.uploadFileDao().findByParent(draft._id, ParentType.MESSAGE)
    
    if (draft.donation != null && !AppUtils.isValid(draft.price)) {
        // A donation without a valid price is reset
        draft.donation = null
        draft.price = BigDecimal.ZERO
    }
    
    // Files are keyed by their own _id.
    val draftFiles = LongSparseArray<UploadFileEntity>(files.size)
    for (file in files)
        draftFiles.put(file._id, file)
    return MessageDraft(draft, draftFiles)
}
