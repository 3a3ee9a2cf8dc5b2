/*
 * Suspends until this task's completionJob finishes, but only when objectIds contains objId, with
 * the wait capped at timeoutMs. It returns NotWaited when no wait was needed, WaitedForCompletion
 * after a join, and WaitTimeout when the timeout is zero or less or runs out.
 */
package to.telnetor.android.utils

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.selects.onTimeout
import kotlinx.coroutines.selects.select

internal suspend fun ObjectWithIdTask.awaitCompletion(
    objId: String,
    timeoutMs: Long,
): AwaitResult {
    if (timeoutMs <= 0L) return WaitTimeout
    if (completionJob.isCompleted) return NotWaited
    currentCoroutineContext().ensureActive()

    return coroutineScope {
        val awaitCompletionJob = async {
            var result: AwaitResult = NotWaited
            if (completionJob.isCompleted) return@async result

            // Waits only when the task actually handles the requested object
            val objectIdsResult = runCatching { objectIds.await() }
            // If objectIds fails, the task is treated as not handling the object and no wait
            // happens.
            if (objectIdsResult.isSuccess && objectIdsResult.getOrThrow().contains(objId)) {
                if (!completionJob.isCompleted) {
                    completionJob.join()
                    result = WaitedForCompletion
                }
            }
            result
        }

        val completionResult: AwaitResult = select {
            awaitCompletionJob.onAwait { it }
            onTimeout(timeoutMs) { WaitTimeout }
        }

        // No join is needed here, because coroutineScope still waits for the cancelled child
        // before it returns.
        awaitCompletionJob.cancel()
        completionResult
    }
}
