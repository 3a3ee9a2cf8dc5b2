/*
 * Starts a bottom-page load on the interactor's scope. It raises the loading flag first and clears
 * it whenever the job completes, including by cancellation or failure.
 */
package to.telnetor.android.domain.interactors.postcomments

import kotlinx.coroutines.Job

private fun PostCommentsListInteractor.loadBottomPage(
    bottomCommentServerId: Long,
): Job {
    extraStateFlow.value = extraStateFlow.value.copy(isLoadingBottom = true)

    return launchOnScope { loadBottomPageIfLast(bottomCommentServerId) }
        .apply { invokeOnCompletion { markBottomPageLoadCompleted(it) } }
}
