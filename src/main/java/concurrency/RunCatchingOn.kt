package concurrency

import app.pririnex.log.CrashReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.cancellation.CancellationException

/** Where server loads (request, parsing) run. */
val LoadContext: CoroutineContext get() = AppSchedulers.ioDispatcher

/** Where sends to the server run. */
val SendContext: CoroutineContext get() = AppSchedulers.ioDispatcher

/**
 * Runs [block] in [context] and wraps its outcome; a failure becomes Result.failure, but a
 * cancellation is rethrown so the caller's coroutine still stops.
 */
suspend fun <T> runCatchingOn(context: CoroutineContext, block: suspend CoroutineScope.() -> T): Result<T> =
    try {
        Result.success(withContext(context, block))
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Result.failure(e)
    }

/** Reports a failed result to the crash log and hands it on unchanged. */
fun <T> Result<T>.logFailure(): Result<T> =
    onFailure { CrashReporter.reportWithFilter(it, CrashReporter.defaultFilter) }
