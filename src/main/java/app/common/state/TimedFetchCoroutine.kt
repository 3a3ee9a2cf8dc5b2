package app.common.state

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.selects.onTimeout
import kotlinx.coroutines.selects.select

// Waits for the task result no longer than delayMillis; a cancelled task yields the select result.
 suspend fun <T> CoroutineScope.timedFetchCoroutine(
    input: Any?,
    key: String,
    delayMillis: Long,
    runBlock: () -> T,
    onError: () -> Unit,
    appliedSemaphore: Boolean,
): T? {
    val deferred = async {
        TaskLoopCoroutine(input, key, delayMillis, runBlock, onError, appliedSemaphore)
    }
    val result = select<T?> {
        deferred.onAwait { it }
        onTimeout(delayMillis) { null }
    }
    // Cancelling here stops a task still running after the timeout; a task that already finished
    // stays completed and is not cancelled, so its own value is read below.
    deferred.cancelAndJoin()
    if (deferred.isCancelled) {
        return result
    }
    return deferred.await()
}
