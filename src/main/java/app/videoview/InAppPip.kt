package app.videoview

/**
 * videoView returns this instance, so the host is its own presenter.
 */
data class InAppPip(private val source: SourceData, override val view: VideoViewState) : VideoPresenterHost {
	override val videoView: VideoPresenterHost
		get() = this

	override val state: SourceData
		get() = source
}
