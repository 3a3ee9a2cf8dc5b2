package app.videoview

data class RegularPip(private val source: SourceData, override val view: VideoViewState) : VideoPresenterHost {
	override val videoView: VideoPresenterHost
		get() = this

	override val state: SourceData
		get() = source

	/**
	 * Prints "Regular" in place of the class name a data class would use.
	 */
	override fun toString(): String = "Regular(source=$source, view=$view)"
}
