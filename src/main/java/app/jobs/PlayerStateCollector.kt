/*
 * Feeds the player's fullscreen flow to a WorkerRequest until the flow ends or the calling
 * coroutine is cancelled.
 */
package app.jobs

import app.videoview.PipManager

internal class PlayerStateCollector(
    private val videoPlayer: PipManager,
    private val state: ScreenState,
) {
    suspend fun run() {
        videoPlayer.fullscreenFlow
            .collect(WorkerRequest(state, 0, videoPlayer))
    }
}
