/*
 * Calls the API's deleteComment for the given comment on the view model's post and returns its
 * SimpleResponse.
 */
package app.comments

import app.blog.model.Comment

// deleting a comment on the server
class LoadRepliesContinuation(
    private val repository: PostCommentsViewModel,
    private val comment: Comment,
) {
    /**
     * The comment must have a server id; the !! throws before any request otherwise.
     */
    suspend operator fun invoke(): SimpleResponse {
        return repository.api.deleteComment(
            postId = repository.postId,
            postServerId = repository.postServerId,
            commentId = comment.data.serverId!!
        )
    }
}
