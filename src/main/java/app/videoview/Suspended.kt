/*
 * A VideoContainer whose state is read from the suspended holder on each call; it never exposes a
 * video view.
 */
package app.videoview

import app.playback.SuspendedSourceState

data class Suspended(
    val holder: SuspendedSourceState,
) : VideoContainer {

    /**
     * The suspended source.
     */
    override fun getState(): Source = holder.videoSource

    override fun getVideoView(): VideoPresenterHost? = null
}
