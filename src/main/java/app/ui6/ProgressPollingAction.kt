/*
 * Reads the download progress for one post unit about once a second and writes it into a Compose
 * state.
 */
package app.ui6

import androidx.compose.runtime.MutableState
import app.download.DownloadController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import to.telnetor.android.data.db.entities.PostUnit

class ProgressPollingAction(
    private val scope: CoroutineScope,
    private val source: DownloadController,
    private val postUnit: PostUnit,
    private val progress: MutableState<Float?>
) {
    suspend fun run() {
        // The loop checks the scope passed in, and delay also ends the loop by throwing if it is
        // cancelled.
        while (scope.isActive) {
            val value = source.getDownloadProgress(postUnit)
            // A null progress is written through unchanged.
            progress.value = value
            delay(1000L)
        }
    }
}
