/*
 * Launches a PipPlayerTask in the caller's scope, attaches a SharedCallback to run when its job
 * completes, then passes that job to PipManager.launch.
 */
package app.videoview

import app.download.SharedCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AwaitDownloadAction(
    private val manager: PipManager,
    private val viewModel: VideoPlayer,
) {
    suspend fun run(scope: CoroutineScope) {
        val request = scope.launch(block = PipPlayerTask(manager, viewModel))
        request.invokeOnCompletion(SharedCallback(manager, viewModel, 23))
        PipManager.launch(manager, viewModel, request)
    }
}
