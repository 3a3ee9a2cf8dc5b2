/*
 * Trims and refreshes a post's comments, and stops at once unless the stored post for the owner's
 * server id still has postId as its local id. It cancels and awaits the owner's secondary job,
 * then passes database ids to pageFetcher. Last, it reloads the first TOP page and inserts it if
 * it is non-empty.
 */
package app.comments

import app.model.enums.CommentOrder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin

class CleanupContinuation(
    private val owner: PostCommentsViewModel,
    private val postId: Long
) {
    suspend operator fun invoke(scope: CoroutineScope) {

        // Only go on while the stored post still has the expected local id
        val postComment = owner.database.postCommentDao().findByPostServerId(owner.getPostServerId())
            ?.takeIf { it.localId == postId } ?: return

        // The job is read under the jobHolder lock but awaited outside it, so the lock is not held
        // while suspending.
        val pendingJob = synchronized(owner.jobHolder) { owner.jobHolder.secondary }
        pendingJob?.let { it.cancelAndJoin() }

        owner.database.postCommentDao().run {
            val serverId = owner.getPostServerId()
            // The position is 20 below the post's default render amount; e.g. 50 gives 30.
            val retainCount = postComment.settings.defaultRenderAmount - 20
            val intServerIdsBeforePosition =
                runInGlobalTransaction { getIntServerIdsBeforePosition(serverId, retainCount) }

            owner.pageFetcher.process(intServerIdsBeforePosition)
        }

        owner.runSafely(
            block = {
                owner.replyUpdater.load(TopLevelRequest(2, CommentOrder.TOP, null))
            },
            onSuccess = { firstPageResponse ->
                val commentsStore = owner.commentsStore
                if (firstPageResponse.data.isNotEmpty()) {
                    commentsStore.insert(firstPageResponse)
                }
            },
            onError = null
        )
    }

}
