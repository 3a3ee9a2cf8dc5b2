/*
 * Drains the item's pending-frame count, latching one SurfaceTexture image per pending frame.
 */
package one.video.gl

internal class RendererItemDrawFrame(private val item: RendererItem) : () -> Unit {

    override fun invoke() {
        while (item.pendingFrames > 0) {
            val holder = item.surfaceHolder
            var updated = false
            try {
                holder.surfaceTexture?.updateTexImage()
                // A frame counts as available only if a surface texture existed and updateTexImage
                // did not throw.
                updated = holder.surfaceTexture != null
            } catch (e: RuntimeException) {
                // The frame is not marked as available.
            }
            if (updated) {
                item.frameAvailable = true
            }
            item.pendingFrames--
        }
    }
}
