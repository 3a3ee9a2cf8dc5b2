/*
 * Adapts a VkPlayerWrapper to the VideoPlayer interface for one post unit. Pause, seek and release
 * calls pass straight to the wrapper. Progress, volume and orientation flows come from the
 * wrapper, and duration and position are read from its wrapped player on every access. The
 * buffering flow is created here, starting at false.
 */
package app.videoview

import app.player.isPlaying
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.ui.videoview.PauseReason

internal class VkPlayerSource(private val unit: PostUnit, val playerWrapper: VkPlayerWrapper) : VideoPlayer {

	override val bufferingState: MutableStateFlow<Boolean> = MutableStateFlow(false)

	private val playingFlow = playerWrapper.eventFlow

	override fun release() {
		playerWrapper.release()
	}

	override val isPlaying: Boolean
		get() {
			// Reads the wrapper's current state on every check and logs the result, the state
			// description and the activation flag, so each read of isPlaying writes one log line.
			val currentState = playerWrapper.state.value
			val res = currentState.isPlaying
			playerWrapper.logger.log(
				"VkVideo.OnePlayer.CheckEnterToPip",
				"res=$res,state=${playerWrapper.describeState()},activated=${playerWrapper.activated}",
			)
			return res
		}

	override fun pause() {
		playerWrapper.pause()
	}

	override fun getOrientationState(): StateFlow<Int> {
		return playerWrapper.orientationState
	}

	override fun seekTo(position: Long) {
		playerWrapper.seekTo(position)
	}

	override val postUnit: PostUnit
		get() = unit

	override fun getProgressFlow(): StateFlow<Float> {
		return playerWrapper.progressState
	}

	override fun getVolumeFlow(): StateFlow<VolumeState> {
		return playerWrapper.volumeState
	}

	override val playbackHost: VideoContext
		get() = playerWrapper.videoContext

	/**
	 * Unlike pause(), this passes the pause reason through to the wrapper.
	 */
	override fun onPause(reason: PauseReason) {
		playerWrapper.pause(reason)
	}

	override val duration: Long
		get() = playerWrapper.wrappedPlayer.duration

	override val position: Long
		get() = playerWrapper.wrappedPlayer.position

	override fun toString(): String {
		// Prints only the video context and the wrapper, not the post unit.
		return "Source.VkPlayer(videoContext=${playerWrapper.videoContext}, playerWrapper=$playerWrapper)"
	}
}
