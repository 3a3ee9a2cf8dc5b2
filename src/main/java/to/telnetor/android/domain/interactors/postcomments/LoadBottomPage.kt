/*
 * Loads the next bottom page, but only while the given comment is still the post's last stored
 * comment. It first waits for any running bottom-page job, then cancels reply loads for comments
 * well above the bottom.
 */
package to.telnetor.android.domain.interactors.postcomments

internal suspend fun PostCommentsListInteractor.loadBottomPageIfLast(
    bottomCommentServerId: Long,
) {
    val bottomComment = db.commentDao().findLastCommentByPost(getPostServerId())

    // Returns early when the post has no stored comment or the given id is no longer the last one.
    if (bottomComment == null || bottomComment.serverId != bottomCommentServerId) return

    // Waits for the currently stored bottom-page job, if there is one
    synchronized(loadBottomPageJob) { loadBottomPageJob.currentJob }?.join()

    // For example, a bottom comment at orderIndex 45 cancels reply loads for comments the DAO
    // finds before index 25.
    repliesLoadTasks.cancelFor(
        db.commentDao().findCommentsBefore(
            id = bottomComment.listInfo.orderIndex - 20,
            postServerId = getPostServerId(),
        ),
    )

    doLoadBottomPage(bottomCommentServerId)
}
