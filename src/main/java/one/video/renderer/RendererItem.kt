/*
 * Receives decoded video frames through an input texture and draws the latest one onto an optional
 * output window on the GL thread. Each frame-available callback bumps a pending count and posts a
 * job to glExecutor that latches those frames, sets frameReady after a successful latch, then
 * renders if the video size is positive. setOutputSurface swaps the window and either redraws the
 * last frame or clears it to black. renderLastFrame feeds video and viewport sizes to
 * viewportState before drawing, then reports timestamps and the first frame. The item adds itself
 * to viewportState at construction and removes itself on release.
 */
package one.video.renderer

import android.util.Log
import android.util.Size
import android.view.Surface
import android.opengl.GLES20
import kotlinx.collections.immutable.implementations.immutableList.EglContext
import one.video.gl.GLESUtils
import one.video.gl.GlSurfaceWindow
import one.video.gl.GlThreadQueue

internal class RendererItem(private val eglContext: EglContext, private val glExecutor: GlThreadQueue,
    onSurfaceAvailable: (Surface) -> Unit,
    private val onFirstFrame: () -> Unit,
    private val onFrameTimestamp: ((Long) -> Unit)?,
) {

    private var glSurface: GlSurfaceWindow? = null

    var videoSize: Size? = null

    var frameReady = false

    /**
     * Counts callbacks not yet latched, so several callbacks that arrive before one posted job
     * runs are all drained by that job's loop.
     */
    private var pendingFrames = 0

    private var firstFrameShown = false

    val inputTexture = InputTexture(
        onFrameAvailable = {
            pendingFrames++
            glExecutor.post {
                // Latch every pending frame; a successful update makes the texture drawable.
                while (pendingFrames > 0) {
                    // True only when surfaceTexture exists and updateTexImage did not throw; a
                    // failed latch is logged but still decrements the count, so the loop ends.
                    val updated = try {
                        this@RendererItem.inputTexture.surfaceTexture?.updateTexImage()
                        this@RendererItem.inputTexture.surfaceTexture != null
                    } catch (e: RuntimeException) {
                        Log.e("ErrorTracker", e.stackTraceToString())
                        false
                    }
                    if (updated) {
                        frameReady = true
                    }
                    pendingFrames--
                }
                // A latched frame is drawn only once the video size is known and positive; a 0x0
                // size latches but skips rendering.
                videoSize
                    ?.takeIf { frameReady && it.width > 0 && it.height > 0 }
                    ?.let(::renderLastFrame)
            }
        },
        onSurfaceAvailable = onSurfaceAvailable,
    )

    /**
     * Construction registers this item in a new RendererItemBinder; release removes it again.
     */
    var viewportState: GLScene = RendererItemBinder().also { it.add(this) }

    fun release() {
        viewportState.remove(this)
        inputTexture.release()
        glSurface?.release()
    }

    fun setOutputSurface(surface: Surface?) {
        // Only a different window resets firstFrameShown, so onFirstFrame fires again for a new
        // window but not when the same surface is set twice.
        if (glSurface?.surface != surface) {
            firstFrameShown = false
        }

        // The old window is released and the replacement created at once, so the drawing below
        // goes to the new window.
        run {
            glSurface?.release()
            glSurface = surface?.let { GlSurfaceWindow(eglContext, glExecutor, it) }
        }

        when {
            frameReady ->
                videoSize?.takeIf { it.width > 0 && it.height > 0 }?.let(::renderLastFrame)

            // An invalid surface gets no drawing; a null window falls to the else branch, where
            // run on null does nothing.
            glSurface?.surface?.isValid == false -> Unit

            // No frame has been decoded yet, so the surface is filled with black.
            else -> glSurface?.run {
                draw { size ->
                    GLES20.glViewport(0, 0, size.width, size.height)
                    GLESUtils.checkGlError("glViewport")
                    GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f)
                    GLESUtils.checkGlError("glClearColor")
                    GLESUtils.clear()
                    swapBuffers()
                }
            }
        }
    }

    /**
     * Skips drawing into an invalid surface; with no window, run on null is a no-op.
     */
    fun renderLastFrame(videoSize: Size) {
        if (glSurface?.surface?.isValid == false) {
            return
        }
        glSurface?.run {
            draw { size ->
                GLES20.glViewport(0, 0, size.width, size.height)
                GLESUtils.checkGlError("glViewport")

                // Layout is recomputed only on a size change, e.g. rotating the viewport from
                // 1080x1920 to 1920x1080 triggers one update.
                if (videoSize != viewportState.videoSize) {
                    viewportState.videoSize = videoSize
                    viewportState.updateLayout()
                }

                if (size != viewportState.viewportSize) {
                    viewportState.viewportSize = size
                    viewportState.updateLayout()
                }

                viewportState.setInputTexture(inputTexture)

                // Callbacks fire only after a successful swap; the timestamp falls back to 0 when
                // the texture is gone.
                if (swapBuffers()) {
                    onFrameTimestamp?.invoke(inputTexture.surfaceTexture?.timestamp ?: 0L)
                    if (!firstFrameShown) {
                        firstFrameShown = true
                        onFirstFrame()
                    }
                }
            }
        }
    }
}
