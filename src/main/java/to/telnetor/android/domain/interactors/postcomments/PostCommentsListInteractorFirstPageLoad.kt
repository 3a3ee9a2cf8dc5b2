/*
 * Runs a first-page load through interactor.executePageRequest. FirstPageRequest fetches the page,
 * FirstPageSave stores a result and FirstPageError records a failure.
 */
package to.telnetor.android.domain.interactors.postcomments

internal class PostCommentsListInteractorFirstPageLoad(private val interactor: PostCommentsListInteractor) {
    suspend operator fun invoke() {
        // Each lambda builds a new helper on every call, and each helper holds only the interactor
        // reference.
        interactor.executePageRequest(
            request = { PostCommentsListInteractorFirstPageRequest(interactor).invoke() },
            executor = { result -> PostCommentsListInteractorFirstPageSave(interactor).invoke(result) },
            error = { error -> PostCommentsListInteractorFirstPageError(interactor).invoke(error) },
        )
    }
}
