/*
 * Takes a comment's first and last cached reply ranges and asks the repository for a page,
 * enabling each direction only while that end is not yet reached.
 */
package app.comments

import app.cache.entities.PostComment
import app.db.query.PlaybackController

class ObserveRepliesLambda(
    private val repository: CommentsRepository,
    private val source: PlaybackController,
) {
    suspend operator fun invoke(comment: PostComment): Any? {
        val replies = source.replyCache.getValue(comment)
        // With only one cached range, top and bottom are the same object.
        val top = replies.first()
        val bottom = replies.last()
        return repository.fetchPage(
            isAbleLoadTop = !top.settings.isTopReached,
            topResponse = TopRangeWrapperContinuation(repository, comment, top),
            isAbleLoadBottom = !bottom.settings.isBottomReached,
            bottomResponse = BottomRangeWrapperContinuation(repository, comment, bottom),
        )
    }
}
