/*
 * Only a true value passes an OnVisibleBlock to ac.E_2.F; false does nothing.
 */
package app.videoview

internal class ObserveVisibilityJob(
    private val videoContext: VideoViewState,
) {

    suspend fun run(visible: Boolean) {
        if (visible) {
            ac.E_2.F(OnVisibleBlock(videoContext))
        }
    }
}
