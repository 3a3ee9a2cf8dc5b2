/*
 * Renders frames from an external OES texture whose SurfaceTexture and input Surface are created
 * at construction and handed to the input listener. The SurfaceTexture's frame listener wraps a
 * kind-0 FrameCallback, which increments pendingFrames, posts a kind-1 latch to glContext and
 * calls scheduleRender. The latch sets frameAvailable, which scheduleRender needs to post a draw
 * to the render target. setOutputSurface posts a surface switch to glContext, and releaseResources
 * tears down the surface, texture and target.
 */
package app.ui.dispatch

import android.graphics.SurfaceTexture
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.os.Looper
import android.util.Size
import android.view.Surface
import app.common.IndexedTask
import app.controller.ControllerStub
import app.db.query.DataSources
import app.dispatch3.SurfaceOrPrefetchCallback
import app.donates.SwitchLambda
import app.feed2.DispatchAction
import app.tasks2.RenderTarget
import app.ui.post_editor.PostEditorComposables

class SurfaceRenderer(
    val glDisplay: GlDisplay,
    val glContext: DataSources,
    rendererLooper: Looper,
    inputSurfaceCreatedListener: SurfaceOrPrefetchCallback,
    val firstFrameListener: DispatchAction,
    val errorReporter: SwitchLambda?
) {
    /**
     * Cleared by setOutputSurface whenever the requested surface differs from the current target's
     * surface.
     */
    var surfaceChanged = false
    /**
     * Set by the kind-1 FrameCallback after a successful updateTexImage; scheduleRender posts a
     * draw only while it is true.
     */
    var frameAvailable = false
    /**
     * Raised once per kind-0 callback and counted back to zero by the kind-1 latch loop.
     */
    var pendingFrames = 0
    /**
     * Needs positive width and height, plus frameAvailable, for scheduleRender to post a draw.
     */
    var bufferSize: Size? = null
    val transform = PreviewTransform()

    // External OES texture backing the input surface.
    val textureHolder = ControllerStub('\u0000', 19).apply {
        val notify = FrameCallback(this@SurfaceRenderer, 0)
        val ids = IntArray(1)
        // GL calls here need a current GL context on the constructing thread; the texture is
        // configured while bound, then unbound.
        GLES20.glGenTextures(1, ids, 0)
        PostEditorComposables.checkGlError("glGenTextures")
        val id = ids[0]
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, id)
        PostEditorComposables.checkGlError("glBindTexture")
        // Linear filtering both ways and clamp-to-edge wrapping on S and T.
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        PostEditorComposables.checkGlError("glTexParameteri")
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        PostEditorComposables.checkGlError("glTexParameteri")
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        PostEditorComposables.checkGlError("glTexParameteri")
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        PostEditorComposables.checkGlError("glTexParameteri")
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0)
        PostEditorComposables.checkGlError("glBindTexture")
        textureId = id
        // The input Surface is passed to the listener before being stored in the holder.
        val texture = SurfaceTexture(textureId)
        texture.setOnFrameAvailableListener(FrameAvailableAdapter(0, notify))
        surfaceTexture = texture
        val inputSurface = Surface(surfaceTexture as SurfaceTexture)
        inputSurfaceCreatedListener.invoke(inputSurface)
        surface = inputSurface
    }

    val handler = RenderHandler(this, rendererLooper)
    var renderTarget: RenderTarget? = null

    /**
     * Removes the frame listener before releasing so no further frames are queued; textureId
     * becomes -1 after deletion. FrameCallback runs this for any kind other than 0 or 1.
     */
    fun releaseResources() {
        (textureHolder.surface as Surface?)?.release()
        textureHolder.surface = null
        (textureHolder.surfaceTexture as SurfaceTexture?)?.setOnFrameAvailableListener(null)
        (textureHolder.surfaceTexture as SurfaceTexture?)?.release()
        textureHolder.surfaceTexture = null
        GLES20.glDeleteTextures(1, intArrayOf(textureHolder.textureId), 0)
        PostEditorComposables.checkGlError("glDeleteTextures")
        textureHolder.textureId = -1
        renderTarget?.release()
    }

    fun scheduleRender() {
        // Drops any queued type-1 message so at most one scheduled render stays pending.
        handler.removeMessages(handler.messageType)
        // Example: bufferSize 1920x1080 with frameAvailable true posts a DispatchLambda of that
        // size; a null size, 0x1080, or no available frame falls to the IndexedTask(17) branch.
        val size = bufferSize?.takeIf { frameAvailable && it.width > 0 && it.height > 0 }
        if (size != null) {
            val target = renderTarget ?: return
            // A null output surface passes this check; only a non-null invalid surface skips the
            // post.
            if ((target.outputSurface as Surface?)?.isValid != false) {
                target.post(DispatchLambda(this@SurfaceRenderer, size, target, 0))
            }
        } else {
            renderTarget?.takeIf { (it.outputSurface as Surface?)?.isValid != false }?.let { it.post(IndexedTask(17, it)) }
        }
    }

    fun setOutputSurface(surface: Surface?) {
        // A null target compares as a null surface, so setting null with no target leaves
        // surfaceChanged unchanged.
        if ((renderTarget?.outputSurface as Surface?) != surface) {
            surfaceChanged = false
        }
        glContext.post(DispatchAction(this@SurfaceRenderer, 8, surface))
        if (renderTarget != null) {
            scheduleRender()
        }
    }
}
