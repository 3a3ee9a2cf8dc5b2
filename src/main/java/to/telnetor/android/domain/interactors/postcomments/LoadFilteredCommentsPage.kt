/*
 * Requests a top-sorted comment page from the loader, offset by the given comment's server id,
 * with a caller-supplied limit.
 */
package to.telnetor.android.domain.interactors.postcomments

import to.telnetor.android.data.db.entities.PostCommentEntity
import to.telnetor.android.data.network.models.PostCommentsOrder

/**
 * The limit lambda is invoked once, while the request params are built.
 */
private suspend inline fun PostCommentsListInteractor.loadFilteredCommentsPage(
    crossinline limit: () -> Int,
    topBeforeFilter: PostCommentEntity,
) = loader.getPostComments(
    PostCommentsPageRequest.PageRequestParams(
        limit = limit(),
        sort = PostCommentsOrder.TOP,
        offset = topBeforeFilter.serverId,
    ),
)
