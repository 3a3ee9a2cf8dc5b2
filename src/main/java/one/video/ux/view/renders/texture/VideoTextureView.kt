/*
 * Shows video on a TextureView, sizing and rotating the view to match the video in the same way as
 * the SurfaceView variant. Once the view is attached, a listener wraps each available
 * SurfaceTexture in a Surface for the player. When the texture is destroyed, the listener releases
 * that Surface and lets TextureView release the texture. Ratio and rotation go to
 * VideoSizeCalculator, and a reported change posts a RefreshTask that lays out and redraws the
 * view. onMeasure then takes its exact size from the calculator for the current scale type. Scale
 * type changes are applied at once or through a 200 ms scale animation.
 */
package one.video.ux.view.renders.texture

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewPropertyAnimator

import androidx.core.util.component1
import androidx.core.util.component2
import androidx.core.view.ViewCompat

import one.video.player.PlayerSurfaceHolder
import one.video.player.model.VideoScaleType
import renderview.VideoRenderView
import texturescale.ScaleEndListener
import videosize.VideoSizeCalculator

class VideoTextureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextureView(context, attrs, defStyleAttr, 0), VideoRenderView {

    override val surfaceHolder = PlayerSurfaceHolder()
    /**
     * The inferred type is VideoTextureView itself, which satisfies the View property of the
     * interface.
     */
    override val view = this

    private val sizeCalculator = VideoSizeCalculator()

    /**
     * Read by onMeasure; FIT until changed.
     */
    private var scaleType = VideoScaleType.FIT

    override fun setScaleType(scaleType: VideoScaleType, animate: Boolean) {
        if (this.scaleType == scaleType) {
            return
        }

        // The instant path cancels any running animation and applies the type, re-laying out only
        // a view that has already been laid out.
        if (!animate) {
            animator?.cancel()
            animator = null
            this.scaleType = scaleType
            if (ViewCompat.isLaidOut(this)) {
                requestLayout()
            }
        } else {
            val parent = parent
            // An animated change is dropped when the parent is not a View or an animation is
            // already running.
            if (parent is View && animator == null) {
                val container = parent as View
                val containerWidth = container.width
                val containerHeight = container.height

                // The width ratio is used unless it is exactly 1, for example 1080/1080, in which
                // case the height ratio decides; a ratio of 1 on both sides falls back to the
                // instant path.
                var scale = containerWidth.toFloat() / width.toFloat()
                if (scale == 1.0f) {
                    scale = containerHeight.toFloat() / height.toFloat()
                }

                when {
                    scale == 1.0f -> setScaleType(scaleType, false)

                    else -> {
                        // The end action nulls animator so the next animated change is not
                        // blocked.
                        animator = animate().scaleX(scale)
                            .scaleY(scale)
                            .setDuration(200)
                            .setListener(ScaleEndListener(this, scaleType))
                            .withEndAction { animator = null }.also {
                                it.start()
                            }
                    }
                }
            }
        }
    }

    /**
     * Non-null only during an animated scale change.
     */
    private var animator: ViewPropertyAnimator? = null

    /**
     * -1 marks an unknown ratio, which updateSize skips.
     */
    override var videoRatio: Float = -1f
        set(value) {
            // Equal values do not trigger a size update.
            if (field != value) {
                field = value
                updateSize()
            }
        }

    override var videoRotation: Int = 0
        set(value) {
            if (field != value) {
                field = value
                updateSize()
            }
        }

    override val videoScaleType: VideoScaleType get() = scaleType

    override val renderWindowWidth: Int get() = width

    override val renderWindowHeight: Int get() = height

    /**
     * The listener is installed on each attach; the surfaceListener property declared at the end
     * of the class is already initialized by then.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setSurfaceTextureListener(surfaceListener)
    }

    private fun updateSize() {
        if (videoRatio <= 0f) {
            return
        }
        if (sizeCalculator.update(videoRatio, videoRotation)) {
            rotation = sizeCalculator.rotation
            // Without triggerring relayout, size won't be changed
            if (ViewCompat.isLaidOut(this)) {
                // Posted only for a view already laid out, since the first layout reads the
                // calculator anyway.
                post(RefreshTask(this))
            }
        }
    }

    /**
     * The spec modes are ignored; the calculator's size is always used exactly, truncated to whole
     * pixels.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        val (width, height) = sizeCalculator.calculate(widthSize, heightSize, scaleType)
        setMeasuredDimension(
            MeasureSpec.makeMeasureSpec(width.toInt(), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height.toInt(), MeasureSpec.EXACTLY)
        )
    }

    /**
     * Runs the relayout and redraw on the view it holds, and does nothing if that reference is
     * null.
     */
    private inner class RefreshTask(private var textureView: VideoTextureView?) : Runnable {

        override fun run() {
            textureView?.let {
                it.requestLayout()
                it.invalidate()
            }
        }

    }

    private inner class SurfaceListenerImpl : SurfaceTextureListener {

        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
            // A new Surface wrapper is made each time a texture becomes available.
            surfaceHolder.setSurface(Surface(surface))
        }

        /**
         * Size changes do not replace the player's Surface.
         */
        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        }

        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
            // The wrapper created in onSurfaceTextureAvailable is released before the holder is
            // cleared.
            surfaceHolder.surface?.release()
            surfaceHolder.setSurface(null)
            // Returning true tells TextureView to release the SurfaceTexture itself.
            return true
        }

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
        }

    }

    private val surfaceListener = SurfaceListenerImpl()
}
