/*
 * Loads the comments after a post's first top-level comment, but only while the comment at postId
 * is still that first one. It stops any running bottom-page loader, saves the later server ids as
 * a page, and then runs FeedHandler through runSafely with SessionState as the fallback.
 */
package app.comments

import kotlinx.coroutines.cancelAndJoin

class FirstCommentsLoader(
    private val viewModel: PostCommentsViewModel,
    private val postId: Long,
) {
    suspend operator fun invoke() {
        val dao = viewModel.database.postCommentDao()
        val currentComment =
            dao.findFirstTopLevelComment(viewModel.postServerId)
        // A missing comment also fails this check, so the method returns then too.
        if (currentComment?.localId != postId)
            return

        // Cancel the bottom-page loader, if one is running, and wait for it to finish.
        synchronized(viewModel.bottomPageLoader) {
            // The loader is only read inside the lock; cancelAndJoin suspends, so it runs after
            // the block, outside the monitor.
            viewModel.bottomPageLoader.secondary
        }?.let { runningLoader ->
            runningLoader.cancelAndJoin()
        }

        // With a topPosition of 40, ids after position 60 are asked for.
        val allIds = dao.getIntServerIdsAfterPosition(
            postId = viewModel.postServerId,
            position = currentComment.settings.topPosition + 20,
        )
        viewModel.pageFetcher.savePage(allIds)
        viewModel.runSafely(
            block = FeedHandler(viewModel, postId),
            onNoLoaderError = SessionState(viewModel, postId),
            null,
        )
    }
}
