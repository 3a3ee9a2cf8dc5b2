/*
 * Requests a page of 20 comments through the loader in BOTTOM order, anchored on the given
 * comment's server id.
 */
package to.telnetor.android.domain.interactors.postcomments

import to.telnetor.android.data.network.models.PostCommentsOrder

internal suspend fun PostCommentsListInteractor.loadBottomPageTask(bottomCommentServerId: Long) =
    with(loader) {
        // This task catches nothing itself, so failures from getPostComments reach the caller.
        getPostComments(
            pageRequestParams = PostCommentsPageRequest.PageRequestParams(
                requestSize = 20,
                order = PostCommentsOrder.BOTTOM,
                id = bottomCommentServerId
            )
        )
    }
