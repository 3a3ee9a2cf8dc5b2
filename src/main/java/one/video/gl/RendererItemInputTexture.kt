/*
 * Counts a new input frame, passes a RendererItemDrawFrame to item.context.m0, and requests a
 * render.
 */
package one.video.gl

internal class RendererItemInputTexture(private val item: RendererItem) : () -> Unit {

    override fun invoke() {
        item.pendingFrames++
        item.context.m0(RendererItemDrawFrame(item))
        item.requestRender()
    }
}
