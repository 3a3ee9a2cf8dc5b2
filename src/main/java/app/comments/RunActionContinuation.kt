/*
 * Calls loadPages on the view model and only after it returns runs the given SuspendInvoker
 * action.
 */
package app.comments

import app.work2.SuspendInvoker

class RunActionContinuation(
    private val repository: PostCommentsViewModel,
    private val action: SuspendInvoker,
) {
    suspend operator fun invoke() {
        repository.loadPages()
        action.invoke()
    }
}
