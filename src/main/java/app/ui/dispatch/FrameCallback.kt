package app.ui.dispatch

import android.graphics.SurfaceTexture

/**
 * kind 0 queues a texture update and a render, kind 1 latches all pending frames,
 * any other kind releases the renderer's resources.
 */
class FrameCallback(val renderer: SurfaceRenderer, val kind: Int) : () -> Unit {
    override fun invoke() = when (kind) {
        0 -> {
            // Counts each arrival so the latch pass runs updateTexImage once per frame.
            renderer.pendingFrames++
            renderer.glContext.post(FrameCallback(renderer, 1))
            renderer.scheduleRender()
        }
        1 -> {
            // The count drops even when latching fails, so the loop always ends.
            while (renderer.pendingFrames > 0) {
                val updated = try {
                    (renderer.textureHolder.surfaceTexture as SurfaceTexture?)?.updateTexImage()
                    renderer.textureHolder.surfaceTexture != null
                } catch (_: RuntimeException) {
                    false
                }
                if (updated) {
                    renderer.frameAvailable = true
                }
                renderer.pendingFrames--
            }
        }
        else -> renderer.releaseResources()
    }
}
