/*
 * Sends a complaint about one comment to the API, identifying it by the current post's slug and
 * server id.
 */
package to.telnetor.android.domain.interactors.postcomments

internal suspend fun PostCommentsListInteractor.complainCommentRemoteTask(commentServerId: String) = telnetorApi.complainComment(
    postSlug = getPostSlug(),
    postId = getPostServerId(),
    commentId = commentServerId
)
