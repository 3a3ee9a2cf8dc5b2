/*
 * Hands a received reply page to the comments store's database queue as a RunnableTask keyed by
 * the reply's CommentRef, so the store update happens through that queue.
 */
package app.comments

import app.blog.model.CommentRef
import app.stream.RunnableTask
import to.telnetor.android.data.network.models.PostCommentResponse

internal class BottomReplyLambda(
    private val repository: CommentsRepository,
    private val replyKey: CommentRef,
) {
    suspend operator fun invoke(resp: PostCommentResponse.Container) {
        repository.getCommentsStore().database.enqueue(
            RunnableTask(
                commentsStore = repository.getCommentsStore(),
                replyKey = replyKey,
                response = resp
            )
        )
    }
}
