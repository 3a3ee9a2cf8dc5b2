/*
 * Sends a new comment for the view model's post, with the body built by convertToJson from the
 * request's data and image ids and the parent id passed as replyTo.
 */
package app.comments

import app.blog.model.AddNew
import to.telnetor.android.data.network.models.PostCommentResponse

// adding comment
class FetchCommentsContinuation(
    private val request: AddNew,
) {
    /**
     * Returns whatever createComment gives, which may be null; nothing is written locally here.
     */
    suspend operator fun invoke(repository: PostCommentsViewModel): PostCommentResponse? {
        return repository.api.createComment(
            postId = repository.postId,
            postServerId = repository.postServerId,
            body = repository.convertToJson(request.data, request.attachImagesServerIds),
            replyTo = request.parentCommentServerId
        )
    }
}
