package post.coroutines

import kotlinx.coroutines.sync.Semaphore

// Runs block while holding a permit of semaphore, or directly when there is none.
suspend fun <T> limitedAwait(
    semaphore: Semaphore?,
    block: suspend () -> T,
): T {
    if (semaphore == null) return block()
    semaphore.acquire()
    // The permit is released even if block throws or is cancelled, so none leak.
    return try {
        block()
    } finally {
        semaphore.release()
    }
}
