/*
 * Persists a fetched comment container through PersistPageCommentTask for the given comment id.
 * When the task leaves a match in the holder, it dispatches NewTopPageAdded with that comment's
 * local id. It follows the same steps as ensureExpectedTopReply but passes 0 rather than 20 as the
 * task's last argument.
 */
package comments

import app.cache.entities.PostComment
import holder.DownloadTrack
import store.PersistPageCommentTask
import to.telnetor.android.data.network.models.PostCommentResponse

suspend fun CommentsRepository.updateTopPageComment(
    container: PostCommentResponse.Container,
    commentId: Long
) {
    // The task leaves the matching comment, if any, in the holder
    val result = DownloadTrack(0)
    commentsStore.database.execute(
        PersistPageCommentTask(commentsStore, commentId, container, result, 0)
    )
    val match = result.value as PostComment?
    if (match != null) {
        bottomPageRequests.dispatch(
            NewTopPageAdded(match.localId)
        )
    }
}
