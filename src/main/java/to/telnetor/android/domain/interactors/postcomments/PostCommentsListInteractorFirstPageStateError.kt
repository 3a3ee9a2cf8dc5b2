package to.telnetor.android.domain.interactors.postcomments

internal class PostCommentsListInteractorFirstPageStateError(private val interactor: PostCommentsListInteractor) {
    operator fun invoke(error: Throwable) {
        // The two loading flags are cleared and firstPageLoadError is set to the received error.
        interactor.extraStateFlow.value = interactor.extraStateFlow.value.copy(
            isLoadingFirstPage = false,
            isLoadingTop = false,
            firstPageLoadError = error
        )
    }
}
