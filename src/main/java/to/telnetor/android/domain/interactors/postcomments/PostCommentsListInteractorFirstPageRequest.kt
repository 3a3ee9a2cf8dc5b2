/*
 * Fetches the first comments page through interactor.loader as a PageRequestParams request.
 */
package to.telnetor.android.domain.interactors.postcomments

import to.telnetor.android.data.network.models.PostCommentsOrder

internal class PostCommentsListInteractorFirstPageRequest(
    private val interactor: PostCommentsListInteractor
) {
    /**
     * Asks for a limit of 2 comments in TOP order with postApiFlow null, returning whatever
     * loader.getPostComments returns.
     */
    suspend operator fun invoke() =
        interactor.loader.getPostComments(
            PostCommentsPageRequest.PageRequestParams(
                limit = 2,
                order = PostCommentsOrder.TOP,
                postApiFlow = null
            )
        )
}
