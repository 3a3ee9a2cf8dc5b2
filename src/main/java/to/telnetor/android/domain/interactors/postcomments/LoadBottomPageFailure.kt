/*
 * Clears the bottom-loading flag in the extra state when a bottom-page load ends.
 */
package to.telnetor.android.domain.interactors.postcomments

internal fun PostCommentsListInteractor.markBottomPageLoadCompleted(error: Throwable?) {
    extraStateFlow.value = extraStateFlow.value.copy(isLoadingBottom = false)
}
