package app.dispatch

import android.util.LongSparseArray
import app.cache.entities.Message
import app.chat.message.DraftMessage
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.ParentType
import to.telnetor.android.data.db.entities.UploadFileEntity

/**
 * The draft step run inside the database transaction of ObjectPair.getDraftMessages (kind 6, the
 * only kind callers build): [drafts] are the chat's DRAFT messages and [pair] holds the database as
 * its primary. Every draft but the last is deleted with its files, so a chat keeps one draft; the
 * last one is returned with its files keyed by their own ids, or null when the chat has none.
 */
class DbSyncLambda(
    private val drafts: List<Message>,
    private val pair: app.util.ObjectPair,
    private val unused: Any?,
    private val kind: Int,
) : suspend () -> DraftMessage? {

    override suspend fun invoke(): DraftMessage? {
        val db = pair.primary as AppDatabase
        // With 3 drafts, indices 0 and 1 go; with 0 or 1 draft the range is empty.
        for (i in 0 until drafts.size - 1) {
            db.uploadFileDao().deleteByParent(drafts[i]._id, ParentType.MESSAGE)
            db.messageDao().deleteRow(drafts[i])
        }
        val draft = drafts.lastOrNull() ?: return null
        val files = db.uploadFileDao().getByParent(draft._id, ParentType.MESSAGE)
        val draftFiles = LongSparseArray<UploadFileEntity>(files.size)
        for (file in files) {
            draftFiles.put(file._id, file)
        }
        return DraftMessage(draft, draftFiles)
    }
}
