package to.telnetor.android.domain.interactors.postcomments

internal class PostCommentsListInteractorFirstPageStateError(private val interactor: PostCommentsListInteractor) {
    operator fun invoke(error: Throwable) {
        // Only the two loading flags are cleared; firstPageLoadError keeps its previous value.
        interactor.extraStateFlow.value = interactor.extraStateFlow.value.copy(
            isLoadingFirstPage = false,
            isLoadingTop = false
        )
    }
}
