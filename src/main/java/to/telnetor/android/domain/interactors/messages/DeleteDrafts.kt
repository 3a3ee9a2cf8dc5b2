/*
 * Deletes the given draft messages, then every upload file whose parent is a message with one of
 * the given ids.
 */
package to.telnetor.android.domain.interactors.messages

import to.telnetor.android.data.db.entities.MessageEntity
import to.telnetor.android.data.db.entities.ParentType

suspend fun DraftInteractor.deleteDrafts(
    drafts: List<MessageEntity>,
    draftIds: List<Long>,
) {
    db.messageDao().delete(drafts)
    db.uploadFileDao().deleteByParent(draftIds, ParentType.MESSAGE)
}
