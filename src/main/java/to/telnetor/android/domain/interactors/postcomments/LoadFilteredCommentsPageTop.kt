/*
 * Requests one page of post comments from commentsLoader in TOP order, anchored at the id of the
 * top comment seen before filtering, with the page size taken from limit.
 */
package to.telnetor.android.domain.interactors.postcomments

import to.telnetor.android.data.db.entities.PostCommentEntity
import to.telnetor.android.data.network.models.PostCommentsOrder
import to.telnetor.android.extensions.simpleCall

internal suspend fun PostCommentsListInteractor.loadFilteredCommentsPageTop(
    limit: () -> Int,
    topBeforeFilter: PostCommentEntity,
) = simpleCall({
    // limit runs only inside the block: commentsLimit with five pre-filter comments yields 20, and
    // with one yields 2.
    limit().let { count ->
        commentsLoader
            .getPostComments(
                PageRequest.PageRequestParams(
                    count = count,
                    order = PostCommentsOrder.TOP,
                    id = topBeforeFilter.id,
                ),
            )
    }
}, this)
