/*
 * Wraps a received comment page in a PageUpdateTask bound to the parent's local id and hands it to
 * the comments store's database queue rather than writing it here.
 */
package app.comments

import stream.PageUpdateTask
import to.telnetor.android.data.network.models.PostCommentResponse

internal class BottomPageLambda(
    private val repository: CommentsRepository,
    private val parentId: Long,
) {
    suspend operator fun invoke(subscription: PostCommentResponse.Container) {
        repository.getCommentsStore().database.enqueue(
            PageUpdateTask(
                commentsStore = repository.getCommentsStore(),
                parentLocalId = parentId,
                response = subscription,
                executor = 1
            )
        )
    }
}
