package app.comments

import app.blog.model.CommentsWithItems
import app.blog.model.LoadingItem
import app.comment.actions.PostCommentAction
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import model.CommentSelection

/**
 * The comment list of a post as the post screen reads it: the list, the outcome of each comment
 * operation, the selected comment and the reply sheet. Comment actions go on to the screen's
 * effect handler through [actions].
 */
class PostCommentsViewModel {

    /** The sheet that shows the replies of one comment. */
    class ReplySheet {
        val isOpen = MutableStateFlow(false)
    }

    val replySheet = ReplySheet()

    /** Starts with the first page loading. */
    val comments = MutableStateFlow(CommentsWithItems(emptyList(), listOf(LoadingItem(null))))

    /** One value per finished comment operation (sent, edited, deleted ...). */
    val results = MutableSharedFlow<Result<Unit>>(extraBufferCapacity = 16)

    val selection = MutableStateFlow<CommentSelection?>(null)

    private val actionChannel = Channel<PostCommentAction>(Channel.BUFFERED)
    val actions: Flow<PostCommentAction> = actionChannel.receiveAsFlow()

    suspend fun onAction(action: PostCommentAction) {
        actionChannel.send(action)
    }
}
