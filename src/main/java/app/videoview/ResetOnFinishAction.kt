/*
 * Follows the download flow, clearing or rebinding session state for each item; when collection
 * ends or is cancelled, the finally block clears PiP state and fullscreen.
 */
package app.videoview

import kotlinx.coroutines.flow.collectLatest

internal class ResetOnFinishAction(
    private val viewModel: PipSession,
) {
    suspend fun run() {
        with(viewModel) {
            try {
                downloadFlow.collectLatest { ClearStateCollector(this).collect(it) }
            } finally {
                pipState.value = null
                fullscreen.value = false
            }
        }
    }
}
