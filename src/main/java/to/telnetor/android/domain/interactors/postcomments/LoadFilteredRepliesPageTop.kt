/*
 * Requests replies to one comment from commentsLoader in TOP order, anchored at the id of the top
 * entry seen before filtering, two replies per request.
 */
package to.telnetor.android.domain.interactors.postcomments

import to.telnetor.android.data.db.entities.PostCommentEntity
import to.telnetor.android.data.network.models.PostCommentsOrder
import to.telnetor.android.extensions.simpleCall

internal suspend fun PostCommentsListInteractor.loadFilteredRepliesPageTop(
    commentWithoutRepliesAfterFilter: PostCommentEntity,
    topBeforeFilter: PostCommentEntity,
) = simpleCall({
    // The parent comes from the comment left without replies after filtering, and the anchor is
    // the separate topBeforeFilter id.
    commentsLoader.getPostComments(
        PageRequest.ReplyPageRequest(
            parentCommentId = commentWithoutRepliesAfterFilter.id,
            count = 2,
            order = PostCommentsOrder.TOP,
            id = topBeforeFilter.id,
        ),
    )
}, this)
