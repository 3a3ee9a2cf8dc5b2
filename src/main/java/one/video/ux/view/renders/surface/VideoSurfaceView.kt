/*
 * Shows video on a SurfaceView that resizes and rotates itself to match the video. The holder's
 * Surface is given to the player when it is created and cleared when it is destroyed. When the
 * ratio or rotation changes, VideoSizeCalculator is updated. If it reports a change, the view
 * takes the new rotation and lays itself out again, and onMeasure asks the calculator for an exact
 * size. A scale type change is applied either at once through relayout or through a 200 ms scale
 * animation finished by ScaleEndListener.
 */
package one.video.ux.view.renders.surface

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewPropertyAnimator

import androidx.core.util.component1
import androidx.core.util.component2
import androidx.core.view.ViewCompat

import one.video.player.PlayerSurfaceHolder
import one.video.player.model.VideoScaleType
import renderview.VideoRenderView
import surfacescale.ScaleEndListener
import videosize.VideoSizeCalculator

class VideoSurfaceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SurfaceView(context, attrs, defStyleAttr, 0), VideoRenderView {

    override val surfaceHolder = PlayerSurfaceHolder()
    override val view: View
        get() = this

    private val sizeCalculator = VideoSizeCalculator()

    /**
     * Read by onMeasure.
     */
    private var scaleType = VideoScaleType.FIT

    override fun setScaleType(scaleType: VideoScaleType, animate: Boolean) {
        if (this.scaleType == scaleType) {
            return
        }

        // The instant path cancels any running animation, so it always wins over an animated
        // change in progress.
        if (!animate) {
            animator?.cancel()
            animator = null
            this.scaleType = scaleType
            // Before the first layout no request is needed, because that layout's onMeasure
            // already reads the new type.
            if (ViewCompat.isLaidOut(this)) {
                requestLayout()
            }
        } else {
            val parent = parent
            // An animated change is dropped when the parent is not a View or another animation is
            // running.
            if (parent is View && animator == null) {
                val container = parent as View
                val containerWidth = container.width
                val containerHeight = container.height

                // Example: container 1080x1920 and view 1080x1440 give 1.0 for width, so height is
                // used: 1920 / 1440 ≈ 1.33.
                var scale = containerWidth.toFloat() / width.toFloat()
                if (scale == 1.0f) {
                    scale = containerHeight.toFloat() / height.toFloat()
                }

                when {
                    // When both sides already match the container there is nothing to animate, so
                    // the instant path is taken.
                    scale == 1.0f -> setScaleType(scaleType, false)

                    else -> {
                        // The end action clears animator so that later animated changes are
                        // accepted again.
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
     * Non-null only while an animated scale change runs.
     */
    private var animator: ViewPropertyAnimator? = null

    /**
     * -1 means no ratio is known yet; updateSize ignores any ratio of zero or below.
     */
    override var videoRatio: Float = -1f
        set(value) {
            // Setting an equal value does not recompute the size.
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

    init {
        holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                surfaceHolder.setSurface(holder.surface)
            }

            // Size changes leave the player's Surface untouched.
            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                surfaceHolder.setSurface(null)
            }
        })
    }

    private fun updateSize() {
        if (videoRatio <= 0f) {
            return
        }
        // Layout is redone only when the calculator reports that its result changed.
        if (sizeCalculator.update(videoRatio, videoRotation)) {
            rotation = sizeCalculator.rotation
            // Without triggerring relayout, size won't be changed
            if (ViewCompat.isLaidOut(this)) {
                post { requestLayout() }
            }
        }
    }

    /**
     * Only the spec sizes are used, and the result is always forced to EXACTLY; fractional sizes
     * are truncated.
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
}
