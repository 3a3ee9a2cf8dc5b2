/*
 * Asks the API to restore a deleted comment by its server id on the view model's post.
 */
package app.comments

import to.telnetor.android.data.network.models.PostCommentResponse

class FetchReplyContinuation(
    private val repository: PostCommentsViewModel,
    private val serverId: String,
) {

    /**
     * Errors are not caught here; PostCommentContinuation runs this inside runCatchingWithContext.
     */
    suspend operator fun invoke(): PostCommentResponse {
        return repository.api.restoreComment(
            postId = repository.postId,
            postServerId = repository.postServerId,
            commentId = serverId
        )
    }

}
