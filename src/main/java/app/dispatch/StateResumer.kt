/*
 * Observes the holder's reads, then, under its mutex, commits the target value and resumes any
 * waiting continuation once.
 */
package app.dispatch

import kotlin.coroutines.resume
import kotlinx.coroutines.sync.withLock

suspend fun resumeState(adapter: ConnectionState) {
    val rec = adapter as PlaybackProgressHolder
    stateObserver.observeReads(rec, onObservedChange, rec.observeBlock)
    val mutex = rec.mutex
    mutex.withLock {
        rec.committedValue = rec.target.value
        rec.continuation?.resume(rec.target.value)
        rec.continuation = null
    }
}
