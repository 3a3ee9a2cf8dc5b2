/*
 * Passes a request failure straight to the interactor's handleError.
 */
package to.telnetor.android.domain.interactors.postcomments

private suspend fun PostCommentsListInteractor.handleRequestError(
    error: Throwable,
) = handleError(error)
