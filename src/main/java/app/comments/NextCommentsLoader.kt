/*
 * Loads the replies after a comment while it is still the first reply under its parent position.
 * It waits for the fetches pageFetcher schedules for the comment, saves the later reply ids as a
 * page, and runs Event through runSafely with AnimationPreset as the fallback.
 */
package app.comments

import kotlinx.coroutines.awaitAll
import app.blog.model.CommentRef

class NextCommentsLoader(
    private val viewModel: PostCommentsViewModel,
    private val comment: CommentRef,
) {
    suspend operator fun invoke() {
        val currentComment = viewModel.database.postCommentDao()
            .findFirstReply(viewModel.postServerId, comment.position)
        if (currentComment?.localId != comment.localId) {
            return
        }
        val tasks = viewModel.pageFetcher.scheduleRelated(comment)
        // awaitAll waits for every task and throws if any of them fails, so nothing is saved then.
        tasks.awaitAll()
        val allIds = viewModel.database.postCommentDao().getReplyIdsFromPosition(
            postId = viewModel.postServerId,
            parentId = comment.position,
            position = currentComment.settings.position + 20,
        )
        viewModel.pageFetcher.savePage(allIds)
        viewModel.runSafely(
            block = Event(viewModel, comment),
            onNoLoaderError = AnimationPreset(viewModel, comment),
            null,
        )
    }
}
