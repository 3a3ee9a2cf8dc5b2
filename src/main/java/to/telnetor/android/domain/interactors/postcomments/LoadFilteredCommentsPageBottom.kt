/*
 * Requests one page of post comments from commentsLoader in BOTTOM order, anchored at the id of
 * the bottom comment seen before filtering, with the page size taken from limit.
 */
package to.telnetor.android.domain.interactors.postcomments

import to.telnetor.android.data.db.entities.PostCommentEntity
import to.telnetor.android.data.network.models.PostCommentsOrder
import to.telnetor.android.extensions.simpleCall

internal suspend fun PostCommentsListInteractor.loadFilteredCommentsPageBottom(
    limit: () -> Int,
    bottomBeforeFilter: PostCommentEntity,
) = simpleCall({
    // limit runs only when the simpleCall block runs, so with commentsLimit(map), three comments
    // give a count of 20 and two give 2.
    limit().let { count ->
        commentsLoader
            .getPostComments(
                PageRequest.PageRequestParams(
                    count = count,
                    order = PostCommentsOrder.BOTTOM,
                    id = bottomBeforeFilter.id,
                ),
            )
    }
}, this)
