/*
 * Fetches a fixed 20-comment page in top order, offset by the given top comment's server id.
 */
package to.telnetor.android.domain.interactors.postcomments

import to.telnetor.android.data.network.models.PostCommentsOrder

private suspend fun PostCommentsListInteractor.loadTopPageRequest(
    topCommentServerId: Long,
) = loader.getPostComments(
    params = PostCommentsPageRequest.PageRequestParams(
        limit = 20,
        sort = PostCommentsOrder.TOP,
        offset = topCommentServerId,
    ),
)
