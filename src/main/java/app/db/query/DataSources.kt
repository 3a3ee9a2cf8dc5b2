package app.db.query

import androidx.sqlite.db.SimpleSQLiteQuery
import app.cache.entities.Blog
import app.garralix.DeferredAccessRepository
import app.garralix.PostDraftLoader
import app.garralix.PostEditorInteractor
import app.posteditor.DraftLoader
import app.posteditor.DraftStatusWatcher
import drafts.SaveResult
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.db.entities.editor.PostDraftEntity
import to.telnetor.android.domain.interactors.profile.ProfileInteractor
import to.telnetor.android.ui.post_editor.PostEditorScreenViewModel

/**
 * The post editor's drafts: finds, loads or creates the draft the editor works on and keeps the
 * editor's state in step with the draft row and its uploads.
 */
class DataSources(
    val database: AppDatabase,
    val draftSender: PostEditorInteractor,
    val profileRepository: ProfileInteractor,
    val deferredAccessRepository: DeferredAccessRepository,
) {

    /** The local draft the user chose to go on editing (ContinueDraft), used by the next load. */
    var continueDraftId: Long? = null

    /** The blog's local drafts (of new posts and of published ones). */
    fun draftsOf(blog: Blog): List<PostDraftEntity> =
        database.postDraftDao().queryRows(
            SimpleSQLiteQuery("SELECT * FROM PostDraftEntity WHERE blog = ?", arrayOf<Any?>(blog._id))
        ).filterIsInstance<PostDraftEntity>()

    /** The local draft of the stored post [postId], or null when that post has none. */
    fun filterPostsByServerIds(blog: Blog, postId: Long): SaveResult? {
        val post = database.postDao().getById(postId) ?: return null
        return draftsOf(blog).firstOrNull { it.postServerId == post.post.serverId }?.let { SaveResult(it) }
    }

    /**
     * The draft to edit. Without a post: the blog's draft of a new post (the stored one or the
     * server's, whichever is newer), else a new empty row. With a post: a new draft filled from it.
     */
    suspend fun saveBlogContainer(blog: Blog, postId: Long?): Result<SaveResult> = runCatching {
        continueDraftId?.let { id ->
            continueDraftId = null
            (database.postDraftDao().queryById(id) as PostDraftEntity?)?.let { return@runCatching SaveResult(it) }
        }
        if (postId != null) return@runCatching PostDraftLoader(this, blog, postId).load()
        val draft = draftSender.fetchDraft(blog).getOrThrow() ?: PostDraftEntity().apply {
            blogId = blog._id
            updateAt = System.currentTimeMillis()
            database.postDraftDao().saveRow(this)
        }
        SaveResult(draft)
    }

    /** Saves the draft once the editor's events have been quiet for a second. */
    suspend fun watchDraftStatus(viewModel: PostEditorScreenViewModel) = DraftStatusWatcher(viewModel).watch()

    /** Follows the draft's uploads: publishing waits until all are uploaded. */
    suspend fun loadDraft(viewModel: PostEditorScreenViewModel) = DraftLoader(viewModel).load()
}
