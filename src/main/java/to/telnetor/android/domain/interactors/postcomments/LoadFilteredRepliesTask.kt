/*
 * Takes the reply list that p1 builds from the state's replies, and asks loadPage to fetch replies
 * before its first entry and after its last.
 */
package to.telnetor.android.domain.interactors.postcomments

import to.telnetor.android.data.db.entities.PostCommentEntity
import to.telnetor.android.domain.PostsCommentsContentHelper.DeleteAuthorCommentsState

internal suspend fun PostCommentsListInteractor.loadFilteredRepliesTask(
    post: PostCommentEntity,
    state: DeleteAuthorCommentsState
) = with(post.p1(state.replies)) {
    val firstReply = first()
    val lastReply = last()

    // Each flag is the negation of its edge's paging marker: a first reply with paging.isFirst
    // true passes isFirstPageLoading as false.
    loadPage(
        isFirstPageLoading = !firstReply.paging.isFirst,
        loadFirstPage = { loadRepliesBefore(post, firstReply) },
        isLastPageLoading = !lastReply.paging.isLast,
        loadLastPage = { loadRepliesAfter(post, lastReply) }
    )
}
