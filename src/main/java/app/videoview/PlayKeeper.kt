/*
 * A VideoContainer pairing a source with play-keeper state, exposing no video view.
 */
package app.videoview

data class PlayKeeper(
    val source: Source,
    val playKeeper: PlayKeeperState,
) : VideoContainer {

    override fun getState(): Source = source

    override fun getVideoView(): VideoPresenterHost? = null
}
