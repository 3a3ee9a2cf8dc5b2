/*
 * Hands the stored cause to the owner's handleError, and the scope argument goes unused.
 */
package app.comments

import kotlinx.coroutines.CoroutineScope

class ErrorHandlerContinuation(
    private val owner: PostCommentsViewModel,
    private val cause: Throwable
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        owner.handleError(cause)
    }
}
