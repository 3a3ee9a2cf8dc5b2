package app.ui6

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SnackbarController(val snackbarHostState: PreviewLoader, val snackbarScope: CoroutineScope) {

    private var job: Job? = null

    fun showSnackbar(message: String) {
        val duration = DismissState.Short
        // Cancelling the earlier job first lets a newer message replace one still pending.
        job?.cancel()
        job = snackbarScope.launch {
            snackbarHostState.loadPreview(message, duration)
        }
    }

    /**
     * Runs in the caller's coroutine and leaves the launched job untouched.
     */
    suspend fun showSnackbarSuspend(message: String) {
        val duration = DismissState.Short
        snackbarHostState.loadPreview(message, duration)
    }

}
