/*
 * Starts TaskRunCoroutine as an async child in the given scope, races it against a timeoutMillis
 * timer in select, and returns whichever outcome comes first.
 */
package app.common.state

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.selects.onTimeout
import kotlinx.coroutines.selects.select

class TimeoutTaskCoroutine(
    val task: LaunchHandle,
    val taskId: String,
    val timeoutMillis: Long
) : suspend (CoroutineScope) -> AwaitOutcome {

    @OptIn(ExperimentalCoroutinesApi::class)
    override suspend fun invoke(scope: CoroutineScope): AwaitOutcome {
        val job = scope.async(block = TaskRunCoroutine(task, taskId))
        val result = select<AwaitOutcome> {
            job.onAwait { it }
            onTimeout(timeoutMillis) { AwaitTimedOut }
        }
        // Cancelling the child when the timer wins keeps the enclosing coroutineScope call from
        // waiting for it to finish.
        job.cancel()
        return result
    }
}
