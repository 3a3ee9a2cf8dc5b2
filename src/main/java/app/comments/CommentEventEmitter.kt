/*
 * Sends a NewCommentAdded request carrying the response's integer id to the view model's
 * bottomPageRequests channel.
 */
package app.comments

import to.telnetor.android.data.network.models.PostCommentResponse

class CommentEventEmitter(
    private val response: PostCommentResponse,
    private val presenter: PostCommentsViewModel,
    private val kind: Int,
) {
    suspend fun emit() {
        presenter.bottomPageRequests.send(NewCommentAdded(response.intId))
    }
}
