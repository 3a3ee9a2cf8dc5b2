/*
 * Keeps view states keyed by vid, and removal skips any state that has no vid.
 */
package app.videoview

class ViewStateRegistry {
	val viewStates = HashMap<String, VideoViewState>()

	fun removeViewState(viewState: VideoViewState) {
		val vid = viewState.unit.vid ?: return
		viewStates.remove(vid)
	}
}
