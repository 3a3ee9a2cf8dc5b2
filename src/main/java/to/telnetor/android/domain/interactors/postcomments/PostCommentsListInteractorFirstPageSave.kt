/*
 * Stores a fetched first page by passing the whole response container to
 * interactor.contentHelper.saveFirstPage.
 */
package to.telnetor.android.domain.interactors.postcomments

import to.telnetor.android.data.network.models.PostCommentResponse

internal class PostCommentsListInteractorFirstPageSave(private val interactor: PostCommentsListInteractor) {
    suspend operator fun invoke(result: PostCommentResponse.Container) {
        interactor.contentHelper.saveFirstPage(result)
    }
}
