/*
 * Serializes preview requests: each call holds the mutex, publishes its continuation in a
 * PreviewState, and suspends until a consumer resumes it with a PreviewMode.
 */
package app.ui6

import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.suspendCancellableCoroutine

internal class PreviewLoader {
    val mutex = Mutex()
    val state = mutableStateOf<PreviewState?>(null)

    suspend fun loadPreview(url: String, previewMode: PreviewMode): PreviewMode {
        return mutex.withLock {
            try {
                // The request stays published until its continuation is resumed or cancelled
                suspendCancellableCoroutine { continuation ->
                    state.value = PreviewState(url, null, previewMode, continuation)
                }
            } finally {
                // Clearing in finally removes the request even on cancellation, before the next
                // caller acquires the lock.
                state.value = null
            }
        }
    }
}
