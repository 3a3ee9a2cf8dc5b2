/*
 * Handles a kill-by-vid event by first reporting it with the current holder's vid and state. Only
 * when that holder's vid matches does it release the holder, resync the current holder and release
 * the holder's stage.
 */
package app.videoview

import app.blog.model.VkVideoKillByVid
import app.player.describe
import app.ui.helpers.modalDiagnostics

internal class KillVideoByVidContinuation(
	private val viewModel: VkGlobalState,
	private val killEvent: VkVideoKillByVid,
) {

	suspend operator fun invoke() {
		val eventVid = killEvent.vid
		val currentHolder = viewModel.currentHolder
		modalDiagnostics.reportEvent(
			"VkVideo.KillByVid",
			message = eventVid,
			details = "${currentHolder?.state?.unit?.vid ?: ""},${currentHolder?.state?.state?.value?.describe()}",
		)
		// Only the holder that plays the killed video is released.
		if (currentHolder != null) {
			val videoViewKills = currentHolder.state!!
			if (videoViewKills.unit.vid != eventVid) return
			viewModel.releaseHolder(currentHolder)
			viewModel.syncCurrentHolder()
			videoViewKills.stage.value.release()
		}
	}
}
