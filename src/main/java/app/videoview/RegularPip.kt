/*
 * Pairs a source with a view state as a presenter host that returns itself as its video view and
 * prints as Regular(...).
 */
package app.videoview

data class RegularPip(private val source: Source, val view: VideoViewState) : VideoPresenterHost {
	override fun getView(): VideoViewState = view

	override fun getVideoView(): VideoPresenterHost = this

	override fun getState(): Source = source

	override fun toString(): String = "Regular(source=$source, view=$view)"
}
