/*
 * Builds a TOP-ordered first-page request sized from the known comment count, and returns whatever
 * interactor.loader.load yields.
 */
package to.telnetor.android.domain.interactors.postcomments

import to.telnetor.android.data.network.models.PostCommentsOrder

internal class RefreshFirstPageLoad(
    private val interactor: PostCommentsListInteractor,
    private val commentsCount: Int
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        return interactor.loader.load(
            PostCommentsPageRequest.PageRequestParams(
                chunkSize = if (commentsCount > 2)
                    commentsCount.coerceAtMost(20)
                else 2,
                order = PostCommentsOrder.TOP,
                null
            )
        )
    }
}
