/*
 * Loads the replies before a comment while it is still the last reply under its parent position.
 * It waits for the fetches pageFetcher schedules for the comment, saves the earlier reply ids as a
 * page, and then runs LoadBottomReplyLambda through runSafely with BottomReplyLambda as the
 * fallback.
 */
package app.comments

import kotlinx.coroutines.awaitAll
import app.blog.model.CommentRef

class PreviousCommentsLoader(
    private val viewModel: PostCommentsViewModel,
    private val comment: CommentRef,
) {
    suspend operator fun invoke() {
        val currentComment = viewModel.database.postCommentDao()
            .findLastReply(viewModel.postServerId, comment.position)
        if (currentComment?.localId != comment.localId) {
            return
        }
        val tasks = viewModel.pageFetcher
            .scheduleRelated(comment)
        tasks.awaitAll()
        val dao = viewModel.database.postCommentDao()
        val allIds = dao.getReplyIdsUpToPosition(
            postId = viewModel.postServerId,
            parentId = comment.position,
            position = currentComment.settings.position - 20,
        )
        viewModel.pageFetcher.savePage(allIds)
        viewModel.runSafely(
            block = LoadBottomReplyLambda(viewModel, comment),
            onNoLoaderError = BottomReplyLambda(viewModel, comment),
            null,
        )
    }
}
