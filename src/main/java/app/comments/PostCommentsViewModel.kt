package app.comments

import androidx.room.withTransaction
import api.ApiService
import app.blog.model.Comment
import app.blog.model.CommentsWithItems
import app.blog.model.LoadingItem
import app.comment.actions.PostCommentAction
import app.common.state.JobRegistry
import app.stream.PostCommentsRepository
import app.video.FeedPostCompositeEntity
import dispatchers.AppDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.CommentSelection
import model.EmptyPlaceholder
import net.jalvovia.HttpException
import to.telnetor.android.data.db.AppDatabase

/**
 * The comment list of a post as the post screen reads it: the list, the outcome of each comment
 * operation, the selected comment and the reply sheet. Comment actions go on to the screen's
 * effect handler through [actions]. The list is loaded from the server ([loadFirstPage]) and kept
 * in the post's stored comments.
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
    suspend fun loadFirstPage() {
        val result = withContext(AppDispatchers.io) {
            runCatching {
                val response = api.getComments(post.post.blogServerId!!, postServerId(), REPLY_LIMIT, PAGE_SIZE, "top", null, null)
                val body = response.body()
                if (!response.isSuccessful || body == null) throw HttpException(response)
                database.withTransaction {
                    repository.clearComments()
                    repository.saveCommentTree(body)
                }
                database.postCommentDao().getCommentsWithRelations(postServerId()).map { Comment(it, null) }
            }
        }
        comments.value = result.fold(
            { items -> CommentsWithItems(items, items.ifEmpty { listOf(EmptyPlaceholder) }) },
            { error -> CommentsWithItems(emptyList(), listOf(LoadingItem(error))) },
        )
    }

    private companion object {
        const val PAGE_SIZE = 20
        const val REPLY_LIMIT = 2
    }
}
