/*
 * Pairs a source with a view state as a presenter host that returns itself as its video view.
 */
package app.videoview

data class InAppPip(private val source: Source, val view: VideoViewState) : VideoPresenterHost {
	override fun getView(): VideoViewState = view

	override fun getVideoView(): VideoPresenterHost = this

	override fun getState(): Source = source
}
