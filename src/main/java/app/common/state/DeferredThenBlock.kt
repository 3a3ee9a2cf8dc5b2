/*
 * Runs a block only after the dispatch job and any earlier job have finished.
 */
package app.common.state

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

suspend inline fun CoroutineScope.deferredThenBlock(
    crossinline block: suspend () -> Any?,
    dispatchJob: CompletableJob,
    completionJob: Job?,
) {
    // NonCancellable lets the wait run to the end even if this coroutine is cancelled, and
    // isActive then decides whether the block runs.
    withContext(NonCancellable) {
        awaitAndComplete(dispatchJob, completionJob)
    }
    if (isActive) {
        block()
    }
}
