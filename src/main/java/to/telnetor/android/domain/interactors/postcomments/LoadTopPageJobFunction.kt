/*
 * Starts a top-page load for a comment id. It sets isLoadingTop, launches LoadTopPageBlock through
 * launchOnScope, and returns the job.
 */
package to.telnetor.android.domain.interactors.postcomments

import kotlinx.coroutines.Job

internal class LoadTopPageJobFunction(
    private val interactor: PostCommentsListInteractor
) : Function1<Long, Job> {

    override fun invoke(topCommentServerId: Long): Job {
        interactor.extraStateFlow.value = interactor.extraStateFlow.value.copy(isLoadingTop = true)
        return interactor.launchOnScope(
            block = { scope -> LoadTopPageBlock(interactor,topCommentServerId).invoke(scope) }
        ).apply {
            // Registered after launch, but if the job has already finished, invokeOnCompletion
            // runs the handler at once, so the flag still resets.
            invokeOnCompletion(LoadTopPageCompletionHandler(interactor))
        }
    }
}
