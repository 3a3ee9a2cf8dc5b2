package to.telnetor.android.ui.components

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.resume

/**
 * [SnackbarHostState] allows callers to show snackbars via the [showSnackbar] suspended function
 * and holds the one currently shown in [currentSnackbarData]
 */
class SnackbarHostState {
    // Mutex to make sure we only have one requester for the [currentSnackbarData]
    private val mutex = Mutex()

    /**
     * Observable state, so hosts reading it recompose when a snackbar appears or clears.
     */
    var currentSnackbarData: SnackbarData? by mutableStateOf(null)
        private set

    /**
     * Shows a snackbar with a given [message] and an optional action label
     * and suspends until the snackbar delivers a result.
     */
    suspend fun showSnackbar(
        message: String,
        actionLabel: String?,
        duration: SnackbarDuration
    ): SnackbarResult {
        // Later callers wait here until the current snackbar finishes.
        return mutex.withLock {
            try {
                // Suspends until dismiss resumes the continuation or the caller's coroutine is
                // cancelled.
                return suspendCancellableCoroutine { continuation ->
                    val currentSnackbarData = SnackbarDataImpl(
                        message = message,
                        actionLabel = actionLabel,
                        duration = duration,
                        continuation = continuation,
                    )
                    this@SnackbarHostState.currentSnackbarData = currentSnackbarData
                }
            } finally {
                // Runs on both resume and cancellation, so the host never keeps a finished
                // snackbar.
                currentSnackbarData = null
            }
        }
    }

    private class SnackbarDataImpl(
        override val message: String,
        override val actionLabel: String?,
        override val duration: SnackbarDuration,
        private val continuation: CancellableContinuation<SnackbarResult>
    ) : SnackbarData {

        override fun dismiss() {
            // The isActive check skips resuming a finished or cancelled continuation, since
            // resuming one twice throws.
            if (continuation.isActive) continuation.resume(SnackbarResult.Dismissed)
        }
    }
}
