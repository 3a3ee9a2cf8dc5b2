/*
 * Hands a received comment page, with the bottomCommentServerId fixed at construction, to the
 * interactor's contentHelper.folloAfterComment, and makes no request itself.
 */
package to.telnetor.android.domain.interactors.postcomments

import to.telnetor.android.data.network.models.PostCommentResponse

internal class PostCommentsListInteractorDoLoadBottomPage3(
    private val interactor: PostCommentsListInteractor,
    private val bottomCommentServerId: Long
) {
    suspend operator fun invoke(response: PostCommentResponse.Container) {
        interactor.contentHelper.folloAfterComment(bottomCommentServerId, response)
    }
}
