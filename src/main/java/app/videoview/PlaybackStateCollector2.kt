/*
 * Maps each controller onto the session's UI state: an empty player clears PiP, state, fullscreen
 * and input; a real player becomes the PiP player, picks its matching source and is attached.
 */
package app.videoview

import kotlinx.coroutines.coroutineScope

/**
 * Collects emissions of playback state, update UI respectively.
 */
class PlaybackStateCollector2(
    private val viewModel: PipSession,
) {
    suspend fun collect(controller: VideoPlayerController) {
        viewModel.run {
            when (controller) {
                is EmptyPlayer -> {
                    pipState.value = null
                    state.value = null
                    fullscreen.value = false
                    input.setDummy(null)
                }
                is VideoPlayer -> {
                    pipState.value = controller
                    // Used as an expression, this when must cover every VideoPlayer subtype, so
                    // adding one requires a branch here.
                    state.value = when (controller) {
                        is VkPlayerSource -> {
                            sourceA.value
                        }
                        is ExoPlayerWrapper -> {
                            sourceB.value
                        }
                    }
                    // coroutineScope suspends until PlayerAttachAction and any children it
                    // launches have finished.
                    coroutineScope(
                        PlayerAttachAction(
                            controller,
                            this,
                        )
                    )
                }
            }
        }
    }
}
