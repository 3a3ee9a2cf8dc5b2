/*
 * Plays video through OpenGL ES 2.0 by drawing a GL texture that a SurfaceTexture fills with
 * decoded frames. On attach the view builds that SurfaceTexture over its own texture id, gives it
 * to the renderer and hands a Surface wrapping it to the player through surfaceHolder. On detach
 * the same objects are released in reverse order. Each new frame calls requestRender, and the view
 * redraws only on such requests. Ratio, rotation and scale type live on the renderer, and every
 * access here holds a lock on the renderer object.
 */
package one.video.ux.view.renders.gl

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PixelFormat
import android.graphics.SurfaceTexture
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import android.view.Surface
import android.view.View

import glrenderer.ScaleAnimatorListener
import glrenderer.ScaleUpdateListener
import glrenderer.VideoGLRenderer
import one.video.gl.GLESUtils
import one.video.player.PlayerSurfaceHolder
import one.video.player.model.VideoScaleType
import renderview.VideoRenderView

class VideoGLSurfaceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : GLSurfaceView(context, attrs), VideoRenderView {

    /**
     * The player reads its output Surface from here; it is set on attach and cleared on detach.
     */
    override val surfaceHolder: PlayerSurfaceHolder = PlayerSurfaceHolder()

    private val textureId: Int
    private val renderer: VideoGLRenderer

    override val view: View
        get() = this

    init {
        // GLSurfaceView needs the client version and config chooser set before setRenderer; false
        // selects a config without a depth buffer.
        setEGLContextClientVersion(2)
        setEGLConfigChooser(false)

        // The same texture id backs both the renderer and each SurfaceTexture created on attach,
        // so frames written by the player land in the texture the renderer draws.
        textureId = GLESUtils.createTexture()
        // The callback given to the renderer only requests a redraw.
        renderer = VideoGLRenderer(textureId) { requestRender() }
        setRenderer(renderer)

        // Must follow setRenderer; from here frames are drawn only after requestRender.
        renderMode = GLSurfaceView.RENDERMODE_WHEN_DIRTY
        // A translucent surface format lets pixels the renderer leaves transparent show the views
        // behind.
        holder.setFormat(PixelFormat.TRANSPARENT)
    }

    /**
     * View size times the renderer's factor, truncated; for example a width of 1080 with factor
     * 0.5 gives 540.
     */
    override val renderWindowWidth: Int get() = (width * renderer.renderWidthScale).toInt()

    override val renderWindowHeight: Int get() = (height * renderer.renderHeightScale).toInt()

    override fun setScaleType(scaleType: VideoScaleType, animate: Boolean) {
        synchronized(renderer) {
            // A change is ignored when the type is unchanged or an animation is still attached to
            // the renderer.
            if (renderer.scaleType != scaleType && renderer.animator == null) {
                renderer.animator = ValueAnimator.ofFloat(0f, 1f).setDuration(200)
                    .apply {
                        addUpdateListener(
                            ScaleUpdateListener(
                                renderer.scaleType,
                                renderer,
                                scaleType
                            )
                        )
                    }
                renderer.animator?.addListener(ScaleAnimatorListener(renderer))
                // The old type was captured by the update listener above, so the new type can be
                // stored before the animation starts.
                renderer.scaleType = scaleType
                renderer.animator?.start()
            }
        }
    }

    /**
     * The only place in this class where the GL texture is deleted.
     */
    override fun finalize() {
        super.finalize()
        GLES20.glDeleteTextures(1, intArrayOf(textureId), 0)
        GLESUtils.checkGlError("glDeleteTextures")
    }

    override var videoRatio: Float
        get() = synchronized(renderer) { renderer.videoRatio }
        set(value) {
            synchronized(renderer) {
                renderer.videoRatio = value
                // The viewport is recomputed before the matrix, under one lock, so no reader sees
                // the new ratio with stale geometry.
                renderer.updateViewport()
                renderer.updateMatrix()
            }
        }

    override var videoRotation: Int
        get() = synchronized(renderer) { renderer.videoRotation }
        set(value) {
            synchronized(renderer) {
                renderer.videoRotation = value
                renderer.updateViewport()
                renderer.updateMatrix()
            }
        }

    override val videoScaleType: VideoScaleType
        get() = synchronized(renderer) { renderer.scaleType }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A new SurfaceTexture is made on each attach; its frame callback is what drives drawing
        // in dirty-only mode.
        val surfaceTexture = SurfaceTexture(textureId).also {
            it.setOnFrameAvailableListener {
                requestRender()
            }
        }
        // The renderer receives the texture before the player receives the Surface.
        synchronized(renderer) { renderer.surfaceTexture = surfaceTexture }
        surfaceHolder.setSurface(Surface(surfaceTexture))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The player's Surface is released and cleared before the SurfaceTexture beneath it.
        surfaceHolder.surface?.release()
        surfaceHolder.setSurface(null)
        val surfaceTexture = synchronized(renderer) { renderer.surfaceTexture }
        synchronized(renderer) { renderer.surfaceTexture = null }
        surfaceTexture?.release()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Matches the frame buffer to the view size; does nothing while no SurfaceTexture exists.
        synchronized(renderer) { renderer.surfaceTexture }?.setDefaultBufferSize(w, h)
    }
}
