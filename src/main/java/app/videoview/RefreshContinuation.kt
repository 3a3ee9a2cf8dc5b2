/*
 * Forwards the video id of a stream-kill-ended event to the global state's killVideoStreamEnded.
 */
package app.videoview

import app.blog.model.VideoStreamKillEnded

internal class RefreshContinuation(
	private val viewModel: VkGlobalState,
	private val event: VideoStreamKillEnded,
) {
	suspend operator fun invoke() {
		val videoId = event.videoId
		viewModel.killVideoStreamEnded(videoId = videoId)
	}
}
