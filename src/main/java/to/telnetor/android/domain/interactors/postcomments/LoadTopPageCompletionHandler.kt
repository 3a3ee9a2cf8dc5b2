/*
 * Clears isLoadingTop when the top-page job ends for any reason, whether normal completion,
 * failure or cancellation, and keeps the other state fields through copy.
 */
package to.telnetor.android.domain.interactors.postcomments

internal class LoadTopPageCompletionHandler(
    private val interactor: PostCommentsListInteractor
) : Function1<Throwable?, Unit> {

    override fun invoke(cause: Throwable?) {
        interactor.extraStateFlow.value = interactor.extraStateFlow.value.copy(isLoadingTop = false)
    }
}
