package postscreen

import app.cache.entities.PostCommentDraftEntity
import app.db.dao.PostsCommentsDraftsDao
import app.messages.MessagePart
import app.messages.toPostUnitText
import com.google.gson.Gson
import dispatchers.AppDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import to.telnetor.android.data.db.AppDatabase

/**
 * The unsent comment of each post, kept in the database as a JSON list of PostUnitText (the form
 * loadCommentDraft reads back). The writes run on [scope] off the main thread.
 */
class CommentDraftStore(
    private val scope: CoroutineScope,
    database: AppDatabase,
    private val gson: Gson,
) {
    val draftsDao: PostsCommentsDraftsDao = database.postsCommentsDraftsDao()

    private val writeLock = Mutex()

    /** Replaces the draft of the post (its local id) with [textBlocks], replying to [replyTo] if given. */
    fun saveDraft(postRowId: Long, replyTo: Long?, textBlocks: List<MessagePart>) {
        scope.launch(start = CoroutineStart.UNDISPATCHED) { writeLock.withLock { withContext(AppDispatchers.io) {
            val draft = draftsDao.findByPostRowId(postRowId)
                ?: PostCommentDraftEntity().also { it.postId = postRowId }
            draft.parentId = replyTo ?: 0L
            draft.text = gson.toJson(textBlocks.map { it.toPostUnitText() })
            draftsDao.saveRow(draft)
        } } }
    }

    /** Drops the post's draft. */
    fun clearCacheAction(postRowId: Long) {
        scope.launch(start = CoroutineStart.UNDISPATCHED) { writeLock.withLock { withContext(AppDispatchers.io) {
            draftsDao.findByPostRowId(postRowId)?.let { draftsDao.deleteRow(it) }
        } } }
    }
}
