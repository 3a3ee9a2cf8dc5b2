/*
 * Keeps one post's comment list in step with the database and the network. Changes to the comment
 * table are combined with a local list state into a shared, replayed UI state, and the state is
 * built from the start because sharing is eager. Page loads above and below an anchor comment,
 * reply loading and comment send or edit calls all run as coroutines on the given scope. API
 * failures go to a caller's callback or are reported and emitted on errors. Per-comment operation
 * states live in the state flow and change only by compare-and-set.
 */
package rg

import androidx.room.CoroutinesRoom
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.cache.entities.Blog
import app.cache.entities.PostComment
import app.video.FeedPostCompositeEntity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import launchers.RestartableJob
import loading.DelayedLoader
import app.pririnex.log.CrashReporter
import app.messages.LinkPart
import app.messages.MessagePart
import app.messages.SmilePart
import app.messages.TextPart
import network.DefaultApiPolicy
import network.runApiCatching
import app.blog.model.AddNew
import app.blog.model.CommentOperationState
import app.blog.model.Edit
import app.comments.PostCommentsLoader
import app.common.state.JobRegistry
import api.ApiService as TelnetorApi
import concurrency.AppSchedulers
import app.stream.PostCommentsRepository
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.network.models.CreatePostCommentDataItem
import to.telnetor.android.data.network.models.PostCommentResponse
import to.telnetor.android.domain.interactors.VideoCacheRepository
import to.telnetor.android.utils.diagnostics.DiagnosticsReporter
import util.associateConcurrently

class PostCommentsListInteractor(
    blog: Blog,
    val post: FeedPostCompositeEntity,
    val userInteractor: VideoCacheRepository,
    val api: TelnetorApi,
    stat: DiagnosticsReporter,
    val db: AppDatabase,
    val gson: Gson,
    val coroutineScope: CoroutineScope,
    val updateReactionLauncher: JobRegistry
) {
    /**
     * Built during construction, so a post whose entity lacks a local or server id makes the
     * constructor throw through the !! getters.
     */
    private val replyUpdater = RepliesFetcher(getPostId(), getPostServerId(), userInteractor, api, stat) { }

    private val commentsStore = PostCommentsRepository(db, post, blog, updateReactionLauncher)

    private val pageFetcher = PostCommentsLoader(this)

    /**
     * changedLocalIds starts empty and expected is non-null, so updateOperationState returns false
     * for any id that has no entry yet.
     */
    private val stateFlow = MutableStateFlow(ListExtraState(false, null, false, false, emptyMap(), emptyMap()))

    // Re-emits whenever the comments table changes, combined with the list state
    val uiState = combine(
        CoroutinesRoom.createFlow(db, false, arrayOf(db.postCommentDao().tableName)) { commentsStore.readComments() }
            .flowOn(AppSchedulers.io),
        stateFlow
    ) { comments, state -> commentsStore.toItems(comments, state) }
        .shareIn(coroutineScope, SharingStarted.Eagerly, 1)
        .distinctUntilChanged()

    /**
     * It has no replay or buffer, so an error emitted while nothing collects errors is dropped.
     */
    private val errorEvents = MutableSharedFlow<Throwable>()
    val errors = errorEvents.asSharedFlow()
    private val bottomPageRequests = MutableSharedFlow<Unit>()
    val bottomPageFlow = bottomPageRequests.asSharedFlow()

    private val currentJobState = MutableStateFlow<Job?>(null)
    val currentJob = currentJobState.asStateFlow()

    /**
     * Holds the first-page load scheduled by loadInitial; restart reads its job while synchronized
     * on this same object.
     */
    private val pendingLoads = DelayedLoader(12)

    /**
     * Each loader builds its job from an anchor comment id; cancelPageLoads reads the current job
     * under a lock on the loader.
     */
    val topPageLoader = RestartableJob(::loadTopPage)
    val bottomPageLoader = RestartableJob(::loadBottomPage)

    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        CrashReporter.report(throwable, CrashReporter.DEFAULT)
    }

    val queue = DelayedLoader(12)
    val queueFlow = queue.state

    private fun loadTopPage(commentId: Long): Job = launchIo { pageFetcher.loadAbove(commentId) }

    private fun loadBottomPage(commentId: Long): Job = launchIo { pageFetcher.loadBelow(commentId) }

    /**
     * The lock is held only to read the job, because cancelAndJoin suspends and cannot run inside
     * synchronized. The delayed first-page load is stopped before the page loads.
     */
    private suspend fun restart() {
        val job = synchronized(pendingLoads) { pendingLoads.job }
        job?.cancelAndJoin()
        cancelPageLoads()
    }

    private suspend fun loadInitial() {
        // With no threads there is nothing to refresh, so the first page is not scheduled either.
        val state = commentsStore.readRepliesState()
        if (state.threads.isEmpty()) return
        // Replies are fetched per id in toLoad, giving a map from comment id to result.
        val loadedReplies = associateConcurrently(state.toLoad, 5) { commentId ->
            replyUpdater.loadReplies(state, commentId)
        }
        commentsStore.applyReplies(state, loadedReplies)
        // If replies already filled the table, no extra page is fetched.
        if (commentsStore.count() != 0) return
        val threads = state.threads
        // The first and last thread keys are the anchors for loading before and after the known
        // threads.
        val first = threads.entries.first().key
        val last = threads.entries.last().key
        val repliesOf = { comment: PostComment -> threads[comment].orEmpty() }
        val loadedPage = fetchPage(
            !first.listInfo.isLast, { replyUpdater.loadBefore(first, repliesOf) },
            !last.listInfo.isFirst, { replyUpdater.loadAfter(last, repliesOf) }
        )
        commentsStore.applyPage(loadedPage)
        // Still empty after both steps, so the first page is scheduled through pendingLoads, where
        // restart can cancel it.
        if (commentsStore.count() == 0) {
            pendingLoads.start { launchIo { pageFetcher.loadFirstPage() } }
        }
    }

    private suspend fun handleError(error: Throwable) {
        // Cancellation is a normal stop, so it is neither reported nor shown.
        if (error !is CancellationException) {
            CrashReporter.report(error, CrashReporter.DEFAULT)
            errorEvents.emit(error)
        }
    }

    private suspend fun sendComment(data: AddNew): Result<Any> {
        return runApiCatching(DefaultApiPolicy) { api.createComment(data) }
    }

    private suspend fun updateComment(data: Edit): Result<Any> {
        return runApiCatching(DefaultApiPolicy) { api.editComment(data) }
    }

    /**
     * Images always follow all message parts. For example, [Text "hi", Smile "s"] with image ids
     * ["a"] gives the items Text, Smile, Image in that order. Text content is turned into a JSON
     * string before the list itself is serialized.
     */
    private fun convertForSend(parts: List<MessagePart>, imageIds: List<String>): String {
        val items = buildList<CreatePostCommentDataItem> {
            for (part in parts) {
                add(
                    when (part) {
                        is TextPart -> CreatePostCommentDataItem.Text(
                            gson.toJson(CreatePostCommentDataItem.Text.contentOf(part.text, emptyList())),
                            ""
                        )
                        is SmilePart -> CreatePostCommentDataItem.Smile(part.name)
                        is LinkPart -> CreatePostCommentDataItem.Link(part.url)
                    }
                )
            }
            addAll(imageIds.map { CreatePostCommentDataItem.Image(it) })
        }
        // Gives Gson the list's element type, which erasure removes from the runtime class of
        // items.
        val listOfObjectType = object : TypeToken<List<CreatePostCommentDataItem>>() {}.type
        return gson.toJson(items, listOfObjectType)
    }

    /**
     * Each job is awaited before the next step, so pageFetcher is reset only after no page load is
     * still running.
     */
    suspend fun cancelPageLoads() {
        synchronized(bottomPageLoader) { bottomPageLoader.job }?.cancelAndJoin()
        synchronized(topPageLoader) { topPageLoader.job }?.cancelAndJoin()
        pageFetcher.reset()
    }

    suspend fun <T> executeRequest(
        request: suspend () -> T,
        onResult: suspend (T) -> Unit,
        onError: ((Throwable) -> Unit)?
    ) {
        // onResult runs only on success. On failure, a given onError runs in place, or else
        // handleError is launched on the scope and not awaited.
        val result = runApiCatching(DefaultApiPolicy) { request() }
        result.onSuccess { onResult(it) }
        val error = result.exceptionOrNull()
        if (error != null) {
            if (onError != null) {
                onError(error)
            } else {
                coroutineScope.launch { handleError(error) }
            }
        }
    }

    /**
     * Throws NullPointerException if the entity has no local id.
     */
    fun getPostId(): String = post.entity.localId!!

    fun getPostServerId(): String = post.entity.serverId!!

    fun isEmpty(): Boolean = db.postCommentDao().countForPost(getPostServerId()) == 0

    fun hasBlockedAuthors(): Boolean = db.postCommentDao().countBlockedAuthors(getPostServerId()) > 0

    fun hasComment(intServerId: Long): Boolean =
        db.postCommentDao().countById(getPostServerId(), intServerId) > 0

    /**
     * Returns the Job so that restartable loaders and pendingLoads can cancel and join it.
     */
    fun launchIo(block: suspend CoroutineScope.() -> Unit): Job =
        coroutineScope.launch(AppSchedulers.io + exceptionHandler, block = block)

    suspend fun fetchPage(
        isPrepending: Boolean,
        prepend: suspend () -> Result<PostCommentResponse.Container>,
        isAppending: Boolean,
        append: suspend () -> Result<PostCommentResponse.Container>
    ): PostCommentResponse.Container {
        // With nothing to load in either direction, an empty container whose Extra flags are both
        // true is returned.
        if (!isPrepending && !isAppending) {
            return PostCommentResponse.Container(emptyList(), PostCommentResponse.Container.Extra(true, true))
        }
        if (!isPrepending) {
            return append().getOrThrow()
        }
        // A failed prepend throws at the end even when appending is allowed. For example, a
        // successful prepend with empty data and isAppending true returns the append result.
        var result = prepend()
        val container = result.getOrNull()
        // Nothing above: fall back to the page below
        if (container != null && container.data.isEmpty() && isAppending) {
            result = append()
        }
        return result.getOrThrow()
    }

    fun updateOperationState(
        id: Long,
        expected: CommentOperationState,
        newState: CommentOperationState
    ): Boolean {
        // Retry until the new map is stored without a concurrent change in between
        while (true) {
            val current = stateFlow.value
            // The check is by identity. If id 7 maps to A, a call (7, A, B) stores B and returns
            // true, and repeating the same call returns false because B !== A.
            if (current.changedLocalIds[id] !== expected) return false
            val changed = current.changedLocalIds.toMutableMap()
            changed[id] = newState
            // The whole state is replaced by a copy, so other fields changed concurrently cause a
            // retry rather than being lost.
            if (stateFlow.compareAndSet(current, current.copy(changedLocalIds = changed))) return true
        }
    }
}
