/*
 * Runs the optional pre-render job, then redraws the latest ready frame of every item in
 * viewportState whose video size is positive.
 */
package one.video.renderer

internal class RequestRenderAction(
    private val prerenderJob: (() -> Unit)?,
    private val viewportState: GLScene,
) : () -> Unit {

    override fun invoke() {
        prerenderJob?.invoke()

        // Render the last frame to all available windows.
        for (item in viewportState.items) {
            item.videoSize?.takeIf {
                item.frameReady && it.width > 0 && it.height > 0
            }?.let(item::renderLastFrame)
        }
    }
}
