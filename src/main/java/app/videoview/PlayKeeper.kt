package app.videoview

data class PlayKeeper(
    override val source: Source,
    val playKeeper: PlayKeeperState,
) : SourceHolder {

    /**
     * Always null; equality and hashCode cover only source and playKeeper.
     */
    override val videoView: VideoPresenterHost?
        get() = null
}
