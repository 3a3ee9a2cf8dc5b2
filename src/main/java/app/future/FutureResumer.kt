/*
 * Resumes a coroutine Continuation with the outcome of a ListenableFuture when run() executes. A
 * cancelled future cancels the continuation, a successful one supplies its value, and a failed one
 * supplies the cause unwrapped from ExecutionException. Mode 0 hands the blocking read to
 * FutureHelpers, while every other mode blocks on future.get() inline.
 */
package app.future

import kotlin.coroutines.Continuation
import futures.ListenableFuture
import java.util.concurrent.ExecutionException

/**
 * Resumes [continuation] once [future] has completed. [mode] 0 delegates the blocking wait to
 * [FutureHelpers]; any other mode waits inline.
 */
class FutureResumer<V : Any>(
    @JvmField val future: ListenableFuture<V>,
    @JvmField val continuation: Continuation<V>,
    @JvmField val mode: Int,
) : Runnable {
    override fun run() {
        when (mode) {
            // The cancel check comes before any read, so a future already cancelled here is never
            // asked for a value.
            0 -> if (future.isCancelled) {
                continuation.cancel(null)
            } else {
                try {
                    continuation.resumeWith(Result.success(FutureHelpers.getUninterruptibly(future)))
                } catch (e: ExecutionException) {
                    // The ExecutionException wrapper is dropped, so the continuation fails with
                    // the original cause.
                    continuation.resumeWith(Result.failure(e.cause!!))
                }
            }
            else -> if (future.isCancelled) {
                continuation.cancel(null)
            } else {
                try {
                    // Keeps waiting through interrupts and restores the interrupt flag afterwards.
                    var interrupted = false
                    while (true) {
                        val value = try {
                            future.get()
                        } catch (e: InterruptedException) {
                            interrupted = true
                            continue
                        } catch (e: Throwable) {
                            if (interrupted) {
                                Thread.currentThread().interrupt()
                            }
                            throw e
                        }
                        if (interrupted) {
                            Thread.currentThread().interrupt()
                        }
                        continuation.resumeWith(Result.success(value))
                        return
                    }
                } catch (e: ExecutionException) {
                    continuation.resumeWith(Result.failure(e.cause!!))
                }
            }
        }
    }
}
