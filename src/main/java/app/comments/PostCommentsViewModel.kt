package app.comments

import androidx.room.withTransaction
import api.ApiService
import app.blog.model.Comment
import app.blog.model.CommentListItem
import app.blog.model.CommentRef
import app.blog.model.CommentsAnchor
import app.blog.model.CommentsBottom
import app.blog.model.CommentsTop
import app.blog.model.CommentsWithItems
import app.blog.model.LoadingItem
import app.blog.model.RepliesBottom
import app.blog.model.RepliesTop2
import app.cache.entities.PostCommentListItemInfo
import app.comment.actions.PostCommentAction
import app.common.state.JobRegistry
import app.stream.PostCommentsRepository
import app.stream.RunnableTask
import app.video.FeedPostCompositeEntity
import dispatchers.AppDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import logging.ErrorLogger
import model.CommentSelection
import model.EmptyPlaceholder
import net.jalvovia.HttpException
import retrofit2.Response
import to.telnetor.android.data.db.AppDatabase
import to.telnetor.android.data.network.models.PostCommentResponse

/**
 * The comment list of a post as the post screen reads it: the list, the outcome of each comment
 * operation, the selected comment and the reply sheet. Comment actions go on to the screen's
 * effect handler through [actions]. The list is loaded from the server ([loadFirstPage], then a page
 * at a time from its anchors, [loadMore]) and kept in the post's stored comments.
 *
 * The stored comments run oldest first (list_position, then list_replyPosition under their
 * comment). A page comes oldest first too; its list_isFirst marks the newest comment of all and
 * its list_isLast the oldest ("top" pages go from the newest towards the oldest, "bottom" pages the
 * other way). So the list has a CommentsTop anchor above its first comment unless that one is the
 * oldest, a CommentsBottom anchor below its last unless that one is the newest, and a RepliesBottom
 * anchor below a comment's last shown reply unless that one is its newest (RepliesTop2 above its first
 * shown reply unless that one is its oldest, as for a post opened at a reply).
 */
class PostCommentsViewModel(
    val database: AppDatabase,
    private val post: FeedPostCompositeEntity,
    private val api: ApiService,
    scope: CoroutineScope,
) {

    /** The sheet that shows the replies of one comment. */
    class ReplySheet {
        val isOpen = MutableStateFlow(false)
    }

    val replySheet = ReplySheet()

    private val repository = PostCommentsRepository(database, post, post.blog!!, JobRegistry(scope, null))

    /** Starts with the first page loading. */
    val comments = MutableStateFlow(CommentsWithItems(emptyList(), listOf(LoadingItem(null))))

    /** One value per finished comment operation (sent, edited, deleted ...). */
    val results = MutableSharedFlow<Result<Unit>>(extraBufferCapacity = 16)

    init {
        // A finished comment operation shows in the list once its first page is loaded again.
        scope.launch { results.collect { if (it.isSuccess) loadFirstPage() } }
    }

    val selection = MutableStateFlow<CommentSelection?>(null)

    private val actionChannel = Channel<PostCommentAction>(Channel.BUFFERED)
    val actions: Flow<PostCommentAction> = actionChannel.receiveAsFlow()

    fun postServerId(): String = repository.getPostServerId()

    suspend fun onAction(action: PostCommentAction) {
        actionChannel.send(action)
    }

    /**
     * Loads the first page of the post's comments (each with its first replies), stores it in
     * place of the stored comments and shows it; no comments show the empty placeholder, and a
     * failed load shows its error in the loading row.
     */
    suspend fun loadFirstPage() = pageLoad.withLock {
        val result = withContext(AppDispatchers.io) {
            runCatching {
                val body = api.getComments(post.post.blogServerId!!, postServerId(), REPLY_LIMIT, PAGE_SIZE, "top", null, null).page()
                database.withTransaction {
                    repository.clearComments()
                    repository.saveCommentTree(body)
                }
                storedList()
            }
        }
        comments.value = result.getOrElse { error -> CommentsWithItems(emptyList(), listOf(LoadingItem(error))) }
    }

    /** Shows the comments stored with the post (a post opened at a comment gets the page around it). */
    suspend fun showStored() {
        comments.value = withContext(AppDispatchers.io) { storedList() }
    }

    /** One page loads at a time; a click on an anchor while one loads is dropped. */
    private val pageLoad = Mutex()

    /**
     * Loads the page an anchor of the list stands for and shows the list with it: older comments
     * above the first one (CommentsTop), newer ones below the last one (CommentsBottom), the next
     * replies of a comment below its last shown reply (RepliesBottom) or the earlier ones above its
     * first (RepliesTop2). An empty page marks the end it reached (as RunnableTask kind 1 does for
     * replies below); a failed load leaves the list as it was, anchor included.
     */
    suspend fun loadMore(anchor: CommentsAnchor) {
        if (!pageLoad.tryLock()) return
        try {
            val blogUrl = post.post.blogServerId!!
            val dao = database.postCommentDao()
            withContext(AppDispatchers.io) {
                runCatching {
                    when (anchor) {
                        is CommentsTop -> {
                            val page = api.getComments(blogUrl, postServerId(), REPLY_LIMIT, PAGE_SIZE, "top", anchor.topCommentServerId, null).page()
                            val first = dao.findFirstTopLevelComment(postServerId())
                            database.withTransaction {
                                repository.saveCommentTree(page, (first?.settings?.position ?: 0) - page.data.size)
                                if (first != null && page.data.isEmpty()) {
                                    first.settings = PostCommentListItemInfo.copy(first.settings, false, true, 4)
                                    dao.saveRow(first)
                                }
                            }
                        }
                        is CommentsBottom -> {
                            val page = api.getComments(blogUrl, postServerId(), REPLY_LIMIT, PAGE_SIZE, "bottom", anchor.bottomCommentServerId, null).page()
                            val last = dao.findLastTopLevelComment(postServerId())
                            database.withTransaction {
                                repository.saveCommentTree(page, (last?.settings?.position ?: -1) + 1)
                                if (last != null && page.data.isEmpty()) {
                                    last.settings = PostCommentListItemInfo.copy(last.settings, true, false, 8)
                                    dao.saveRow(last)
                                }
                            }
                        }
                        is RepliesTop2 -> {
                            val above = anchor.topReplyServerId
                            val page = api.getComments(blogUrl, postServerId(), null, PAGE_SIZE, "top", above.intServerId, above.parentIntServerId).page()
                            val first = dao.findFirstReply(postServerId(), above.parentIntServerId)
                            // Stored above that reply, while it is still the first one stored.
                            if (first?.intServerId == above.intServerId) database.withTransaction {
                                page.data.forEachIndexed { index, reply ->
                                    val info = PostCommentListItemInfo(first.settings.position, first.settings.replyPosition - page.data.size + index, false, index == 0 && page.extra.isLast)
                                    PostCommentsRepository.insertComment(repository, reply, info)
                                }
                                if (page.data.isEmpty()) {
                                    first.settings = PostCommentListItemInfo.copy(first.settings, false, true, 4)
                                    dao.saveRow(first)
                                }
                            }
                        }
                        is RepliesBottom -> {
                            val below = anchor.bottomReplyServerId
                            val page = api.getComments(blogUrl, postServerId(), null, PAGE_SIZE, "bottom", below.intServerId, below.parentIntServerId).page()
                            database.runInTransaction(RunnableTask(repository, below, page))
                        }
                        else -> return@runCatching
                    }
                    comments.value = storedList()
                }.onFailure { ErrorLogger.log(it) }
            }
        } finally {
            pageLoad.unlock()
        }
    }

    private fun Response<PostCommentResponse.Container>.page(): PostCommentResponse.Container {
        val body = body()
        if (!isSuccessful || body == null) throw HttpException(this)
        return body
    }

    /** The stored comments with the anchors of the pages around them; none shows the empty placeholder. */
    private fun storedList(): CommentsWithItems {
        val items = database.postCommentDao().getCommentsWithRelations(postServerId()).map { Comment(it, null) }
        if (items.isEmpty()) return CommentsWithItems(items, listOf(EmptyPlaceholder))
        val rows = ArrayList<CommentListItem>(items.size + 2)
        val topLevel = items.filter { it.comment.parentIntServerId == null }
        topLevel.firstOrNull()?.comment?.takeIf { !it.settings.isLast }?.let { rows.add(CommentsTop(it.intServerId)) }
        items.forEachIndexed { index, item ->
            val reply = item.comment
            val parent = reply.parentIntServerId
            // Above the first shown reply of a comment, unless it is the comment's oldest.
            if (parent != null && items.getOrNull(index - 1)?.comment?.parentIntServerId != parent && !reply.settings.isLast) {
                rows.add(RepliesTop2(CommentRef(reply.intServerId, parent)))
            }
            rows.add(item)
            // Below the last shown reply of a comment, unless it is the comment's newest.
            if (parent != null && items.getOrNull(index + 1)?.comment?.parentIntServerId != parent && !reply.settings.isFirst) {
                rows.add(RepliesBottom(CommentRef(reply.intServerId, parent)))
            }
        }
        topLevel.lastOrNull()?.comment?.takeIf { !it.settings.isFirst }?.let { rows.add(CommentsBottom(it.intServerId)) }
        return CommentsWithItems(items, rows)
    }

    private companion object {
        const val PAGE_SIZE = 20
        const val REPLY_LIMIT = 2
    }
}
