package to.telnetor.android.domain.interactors.postcomments

/*
 * Run external first page load.
 */
private suspend fun PostCommentsListInteractor.runExternalFirstPageLoad(
    block: suspend () -> Unit
) = cancelAllExceptFirstPageLoading().run {
    // The first-page load keeps running; all other page loads are cancelled before block runs.
    block()
}
