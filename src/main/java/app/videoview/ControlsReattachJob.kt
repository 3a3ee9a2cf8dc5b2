package app.videoview

/**
 * Runs the state collection for a session whose source must be a VkPlayerSource. The fullscreen
 * flag is reset when collection ends.
 */
internal class ControlsReattachJob(val source: PipSessionController, val viewModel: VideoViewState) {
    suspend fun run() {
        val controller = viewModel.controls
        try {
            // Kind 0 callbacks only write the fullscreen flag. A source of any other type throws a
            // cast exception here.
            VideoViewState.collectState(viewModel, source as VkPlayerSource, PlayerViewCallbacks2(viewModel, controller, 0))
        } finally {
            // In finally, so the flag is cleared on cancellation or failure as well.
            controller.isFullscreen.value = false
        }
    }
}
