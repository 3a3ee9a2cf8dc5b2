/*
 * Requests replies to one comment from commentsLoader in BOTTOM order, anchored at the id of the
 * bottom entry seen before filtering, two replies per request.
 */
package to.telnetor.android.domain.interactors.postcomments

import to.telnetor.android.data.db.entities.PostCommentEntity
import to.telnetor.android.data.network.models.PostCommentsOrder
import to.telnetor.android.extensions.simpleCall

internal suspend fun PostCommentsListInteractor.loadFilteredRepliesPageBottom(
    commentWithoutRepliesAfterFilter: PostCommentEntity,
    bottomBeforeFilter: PostCommentEntity,
) = simpleCall({
    // The parent id comes from the comment that had no replies after filtering, and count stays at
    // 2 here rather than coming from a limit lambda.
    commentsLoader.getPostComments(
        PageRequest.ReplyPageRequest(
            parentCommentId = commentWithoutRepliesAfterFilter.id,
            count = 2,
            order = PostCommentsOrder.BOTTOM,
            id = bottomBeforeFilter.id,
        ),
    )
}, this)
