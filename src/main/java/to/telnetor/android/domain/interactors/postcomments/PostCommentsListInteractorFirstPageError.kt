/*
 * Records a failed first-page load in the interactor's extraStateFlow. It clears both loading
 * flags and passes any non-cancellation error to o_2.O.
 */
package to.telnetor.android.domain.interactors.postcomments

import java.util.concurrent.CancellationException

import kotlin.jvm.internal.o_2

internal class PostCommentsListInteractorFirstPageError(private val interactor: PostCommentsListInteractor) {
    operator fun invoke(error: Throwable) {
        // Cancellation is neither reported nor kept as the load error
        val isCancellation = error is CancellationException
        if (!isCancellation) {
            o_2.O(error)
        }
        // Copying the current value leaves every other extra-state field as it was.
        interactor.extraStateFlow.value = interactor.extraStateFlow.value.copy(
            isLoadingFirstPage = false,
            firstPageLoadError = if (isCancellation) null else error,
            isLoadingTop = false
        )
    }
}
