/*
 * Shows short snackbars through the given host state. showSnackbar launches in the held scope and
 * cancels its previously launched job first, so a new message replaces one still pending;
 * showSnackbarSuspend waits in the caller's coroutine and is not tracked by that job.
 */
package app.ui6

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SnackbarController(val snackbarHostState: SnackbarHostState, val snackbarScope: CoroutineScope) {

    private var job: Job? = null

    fun showSnackbar(message: String) {
        val duration = SnackbarDuration.Short
        job?.cancel()
        job = snackbarScope.launch {
            snackbarHostState.showSnackbar(message, duration = duration)
        }
    }

    suspend fun showSnackbarSuspend(message: String) {
        val duration = SnackbarDuration.Short
        snackbarHostState.showSnackbar(message, duration = duration)
    }

}
