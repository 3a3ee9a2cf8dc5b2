/*
 * Sends an edit of an existing comment, addressed by its server id, with the body built by
 * convertToJson from the new data and image ids.
 */
package app.comments

import app.blog.model.Edit
import to.telnetor.android.data.network.models.PostCommentResponse

// updating comment
class FetchRepliesContinuation(
    private val request: Edit,
) {
    /**
     * The nullable response is returned as is.
     */
    suspend operator fun invoke(repository: PostCommentsViewModel): PostCommentResponse? {
        return repository.api.updateComment(
            postId = repository.postId,
            postServerId = repository.postServerId,
            commentId = request.commentServerId,
            body = repository.convertToJson(request.data, request.attachImagesServerIds)
        )
    }
}
