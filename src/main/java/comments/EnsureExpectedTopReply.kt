/*
 * Persists a fetched reply container through PersistReplyTask on the comments database. If the
 * task leaves a matching comment in the holder, it dispatches NewTopPageAdded with that comment's
 * local id to bottomPageRequests. Otherwise nothing is dispatched.
 */
package comments

import app.cache.entities.PostComment
import holder.DownloadTrack
import app.blog.model.CommentRef
import tasks.PersistReplyTask
import to.telnetor.android.data.network.models.PostCommentResponse

suspend fun CommentsRepository.ensureExpectedTopReply(
    container: PostCommentResponse.Container,
    expectedTopReplyId: CommentRef
) {
    // The task leaves the matching comment, if any, in the holder
    val result = DownloadTrack(0)
    commentsStore.database.execute(
        PersistReplyTask(commentsStore, expectedTopReplyId, container, result, 20)
    )
    val match = result.value as PostComment?
    if (match != null) {
        bottomPageRequests.dispatch(
            NewTopPageAdded(match.localId)
        )
    }
}
