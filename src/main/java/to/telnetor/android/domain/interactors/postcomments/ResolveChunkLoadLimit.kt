/*
 * Decides the chunk limit for a page request. It returns 20 when comments exist and the request's
 * direction() is 2, and null otherwise.
 */
package to.telnetor.android.domain.interactors.postcomments

internal class ResolveChunkLoadLimit(
    private val interactor: PostCommentsListInteractor
) : Function2<Int, PostCommentsPageRequest, Int?> {

    override fun invoke(commentsCount: Int, request: PostCommentsPageRequest): Int? {
        val shouldLimit = when (request) {
            is PostCommentsPageRequest.PageRequestParams -> {
                // For example, commentsCount 5 with direction 2 yields 20, while commentsCount 0
                // yields null whatever the direction.
                commentsCount > 0 && request.direction() == 2
            }
            is PostCommentsPageRequest.ReplyPageRequest -> {
                commentsCount > 0 && request.direction() == 2
            }
            else -> false
        }
        return if (shouldLimit) 20 else null
    }
}
