/*
 * Overlay shown during fast seeking. It draws three arrows on each side, a seek text under the
 * arrows and an optional text layout beside them, over a ripple background. onMeasure sizes the
 * arrows, and onLayout positions them and records the anchor coordinates that onDraw reads.
 * ArrowAnimation fades one side's arrows in turn. onDraw caches the text width and x positions in
 * nullable fields until reset clears them. reset cancels pending main-thread runnables, hides the
 * view and the ripple, and drops the label state.
 */
package one.video.vk.ui.views

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import animations.ViewAnimations
import callbacks.ViewRunnable
import drawables.RippleBackgroundDrawable
import kotlin.math.min
import to.telnetor.mobile.R

class VideoFastSeekView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0
) :
    ViewGroup(context, attrs, defStyleAttrs) {

    /**
     * Cached width of seekText. Zero forces onDraw to measure it again.
     */
    private var textWidth = 0f
    /**
     * An elapsedRealtime timestamp read by isRecentSeek. At 0, the view counts as recent only
     * during the first 700 ms after boot.
     */
    private var lastSeekTime = 0L
    private var seeking = false
    private var seekText: String? = null
    /**
     * Set to make the next onDraw remeasure the text and recompute its x. onDraw clears it.
     */
    private var textDirty = false
    /**
     * centerY, centerX and rightX are written in onLayout and read in onDraw, so the text
     * positions stay valid only after a layout pass.
     */
    private var centerY = 0
    private var centerX = 0
    private var rightX = 0

    private val leftArrowNear = ImageView(context)
    private val leftArrowMiddle = ImageView(context)
    private val leftArrowFar = ImageView(context)
    private val rightArrowNear = ImageView(context)
    private val rightArrowMiddle = ImageView(context)
    private val rightArrowFar = ImageView(context)

    private val rippleBackground = RippleBackgroundDrawable(context)

    private val mainHandler = Handler(Looper.getMainLooper())
    private val hideRunnable = ViewRunnable(7, this)
    private val resetRunnable = androidx.compose.material.ripple.i_2(25, this)
    private val textPaint = TextPaint()
    private var isForward = false
    private var seekAmount = 0

    /**
     * A null value in these caches means recompute on the next draw.
     */
    private var textCenterX: Float? = null
    private var textLayout: StaticLayout? = null
    private var textX: Float? = null

    private var backwardAnimation: VideoFastSeekView.ArrowAnimation? = null
    private var forwardAnimation: VideoFastSeekView.ArrowAnimation? = null
    private var type: Type = Type.NONE

    var callback: VideoFastSeekView.SeekCallback? = null

    init {
        leftArrowNear.alpha = 0f
        leftArrowMiddle.alpha = 0f
        leftArrowFar.alpha = 0f
        rightArrowNear.alpha = 0f
        rightArrowMiddle.alpha = 0f
        rightArrowFar.alpha = 0f
        // A 180 degree rotation mirrors the shared forward arrow image so the left arrows point
        // backward.
        leftArrowNear.rotation = 180f
        leftArrowMiddle.rotation = 180f
        leftArrowFar.rotation = 180f
        val argbColor = ContextCompat.getColor(context, android.R.color.white)
        leftArrowNear.setImageResource(R.drawable.ic_fast_forward_arrow)
        leftArrowMiddle.setImageResource(R.drawable.ic_fast_forward_arrow)
        leftArrowFar.setImageResource(R.drawable.ic_fast_forward_arrow)
        rightArrowNear.setImageResource(R.drawable.ic_fast_forward_arrow)
        rightArrowMiddle.setImageResource(R.drawable.ic_fast_forward_arrow)
        rightArrowFar.setImageResource(R.drawable.ic_fast_forward_arrow)
        for (arrow in listOf(leftArrowNear, leftArrowMiddle, leftArrowFar, rightArrowNear, rightArrowMiddle, rightArrowFar)) {
            // mutate() gives each arrow its own drawable state, so the tint does not leak to other
            // users of the same resource.
            arrow.drawable?.let { DrawableCompat.setTint(it.mutate(), argbColor) }
        }
        addView(leftArrowNear, ARROW_SIZE, ARROW_SIZE)
        addView(leftArrowMiddle, ARROW_SIZE, ARROW_SIZE)
        addView(leftArrowFar, ARROW_SIZE, ARROW_SIZE)
        addView(rightArrowNear, ARROW_SIZE, ARROW_SIZE)
        addView(rightArrowMiddle, ARROW_SIZE, ARROW_SIZE)
        addView(rightArrowFar, ARROW_SIZE, ARROW_SIZE)
        textPaint.color = argbColor
        textPaint.isAntiAlias = true
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the size is 16 dp from the system metrics,
        // truncated to whole pixels.
        textPaint.textSize = TypedValue.applyDimension(
            1,
            16f,
            Resources.getSystem().displayMetrics
        ).toInt().toFloat()

        // A ViewGroup skips onDraw by default. Without this line, neither the text nor the dimming
        // would appear.
        setWillNotDraw(false)
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
        background = rippleBackground
    }

    fun reset() {
        // Both pending runnables are removed first, so nothing queued earlier fires after the
        // reset.
        mainHandler.removeCallbacks(hideRunnable)
        mainHandler.removeCallbacks(resetRunnable)
        // The delayed reset is posted again unless the current type is SEEK.
        if (type != Type.SEEK) {
            mainHandler.postDelayed(resetRunnable, 500L)
        }
        ViewAnimations.hide(this, 0L, null, true, 15)
        // The ripple is only animated when shown, so repeated resets do not restart its fade.
        if (rippleBackground.shown) {
            rippleBackground.shown = false
            rippleBackground.animateTo(0f)
        }
        // Clearing textLayout also stops the dimming in onDraw. Clearing textX and textCenterX
        // forces fresh positions, while seekText and textWidth are kept.
        textLayout = null
        textX = null
        textCenterX = null
        seekAmount = 0
    }

    // True within 700 ms of the last seek.
    val isRecentSeek: Boolean
        get() = !(SystemClock.elapsedRealtime() - lastSeekTime >= 700L)

    /**
     * Needs both the seeking flag and a seek within the last 700 ms.
     */
    val isSeekVisible: Boolean
        get() = seeking && isRecentSeek

    override fun onDraw(canvas: Canvas) {
        if (textLayout != null) {
            // -0x67000000 is 0x99000000, black at alpha 153/255, which dims everything while a
            // label is present.
            canvas.drawColor(-0x67000000)
        }
        if (isRecentSeek) {
            val text = seekText
            if (text != null) {
                // Measuring happens once per text change, not on every frame.
                if (textDirty || textWidth == 0f) {
                    textDirty = false
                    textCenterX = null
                    textWidth = textPaint.measureText(text, 0, text.length)
                }
                // The baseline sits TEXT_MARGIN plus half an arrow height below the vertical
                // centre, so the text is drawn below the arrows.
                val ty = centerY + TEXT_MARGIN + (rightArrowNear.height / 2)
                if (textCenterX == null) {
                    // The stored value is the left x passed to drawText. Forward text is centred
                    // on rightX but clamped so its right edge stays TEXT_MARGIN inside the canvas.
                    // For example, with a width of 1000, rightX of 800, text 500 wide and a margin
                    // of 20, the result is min(550, 480) = 480. Backward text is centred on
                    // centerX with no clamp.
                    textCenterX = if (isForward) {
                        min(
                            rightX - textWidth / 2,
                            canvas.width - textWidth - TEXT_MARGIN
                        )
                    } else {
                        centerX - textWidth / 2
                    }
                }
                canvas.drawText(
                    text,
                    0,
                    text.length,
                    textCenterX!!,
                    ty,
                    textPaint
                )
            }
        }
        val layout = textLayout
        if (layout != null) {
            canvas.save()
            // StaticLayout draws from the origin, so the canvas is translated to centre the layout
            // vertically on centerY and then restored.
            val ty = centerY - layout.height / 2f
            if (textX == null) {
                // A forward label ends LABEL_GAP before the seek text's left edge, and a backward
                // label starts LABEL_GAP after its right edge. If textWidth is still 0, both are
                // measured from the arrow centre.
                textX = if (isForward) {
                    rightX - textWidth / 2 - LABEL_GAP - layout.width
                } else {
                    centerX + textWidth / 2 + LABEL_GAP
                }
            }
            canvas.translate(textX!!, ty)
            layout.draw(canvas)
            canvas.restore()
        }
    }

    // Backward arrows are centred at 1/5 of the width, forward arrows at 4/5.
    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        // Coordinates are relative to this view. With a width of 1000, centerX is 200 and rightX
        // is 800. Integer division leaves any remainder on the right side.
        centerY = (bottom - top) / 2
        centerX = (right - left) / 5
        rightX = centerX * 4
        // Half sizes come from one arrow, which holds only because onMeasure sizes all six
        // identically.
        val w2 = rightArrowNear.measuredWidth / 2
        val h2 = rightArrowNear.measuredHeight / 2
        // Neighbouring arrows are one arrow plus spacing apart. On both sides, "Near" is the arrow
        // closest to the screen centre, so the near, middle, far fade runs outward.
        val offset = ARROW_SPACING + ARROW_SIZE
        leftArrowFar.layout(
            centerX - w2 - offset,
            centerY - h2,
            centerX + w2 - offset,
            centerY + h2
        )
        leftArrowMiddle.layout(
            centerX - w2,
            centerY - h2,
            centerX + w2,
            centerY + h2
        )
        leftArrowNear.layout(
            centerX - w2 + offset,
            centerY - h2,
            centerX + w2 + offset,
            centerY + h2
        )
        rightArrowNear.layout(
            rightX - w2 - offset,
            centerY - h2,
            rightX + w2 - offset,
            centerY + h2
        )
        rightArrowMiddle.layout(
            rightX - w2,
            centerY - h2,
            rightX + w2,
            centerY + h2
        )
        rightArrowFar.layout(
            rightX - w2 + offset,
            centerY - h2,
            rightX + w2 + offset,
            centerY + h2
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // super.onMeasure sets this view's own size from the specs, and then every arrow is forced
        // to exactly ARROW_SIZE square.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val spec = MeasureSpec.makeMeasureSpec(ARROW_SIZE, MeasureSpec.EXACTLY)
        leftArrowNear.measure(spec, spec)
        leftArrowMiddle.measure(spec, spec)
        leftArrowFar.measure(spec, spec)
        rightArrowNear.measure(spec, spec)
        rightArrowMiddle.measure(spec, spec)
        rightArrowFar.measure(spec, spec)
    }

    /**
     * Posted as a Runnable. run starts the set only if it is not already started, so repeated
     * posts during a fade do not restart it.
     */
    inner class ArrowAnimation(private val forward: Boolean) :
        Runnable {

        private val animatorSet: AnimatorSet = AnimatorSet()

        init {
            // With the delays of 0, 200 and 400 ms, the near arrow is visible from 0 to 500 ms,
            // the middle from 200 to 700 ms and the far from 400 to 900 ms. Each arrow fades in
            // over 100 ms, holds for 200 ms and fades out over 200 ms.
            animatorSet.playTogether(
                createFadeSet(
                    if (forward)
                        rightArrowNear
                    else
                        leftArrowNear, 0L
                ),
                createFadeSet(
                    if (forward)
                        rightArrowMiddle
                    else
                        leftArrowMiddle, 200L
                ),
                createFadeSet(
                    if (forward)
                        rightArrowFar
                    else
                        leftArrowFar, 400L
                )
            )
        }

        override fun run() {
            if (!animatorSet.isStarted) {
                animatorSet.start()
            }
        }

        fun cancelAndHide() {
            // Cancelling can leave the arrows at a partial alpha, so all three are zeroed
            // explicitly.
            animatorSet.cancel()
            if (forward) {
                rightArrowNear.alpha = 0f
                rightArrowMiddle.alpha = 0f
                rightArrowFar.alpha = 0f
            } else {
                leftArrowNear.alpha = 0f
                leftArrowMiddle.alpha = 0f
                leftArrowFar.alpha = 0f
            }
        }

        private fun createFadeSet(
            view: ImageView,
            delay: Long
        ): AnimatorSet =
            AnimatorSet().apply {
                // In a sequential set, the fade-out's 200 ms start delay counts from the end of
                // the fade-in.
                playSequentially(
                    ObjectAnimator.ofFloat(
                        view,
                        View.ALPHA,
                        *floatArrayOf(0f, 1f)
                    ).apply {
                        duration = 100L
                        startDelay = delay
                    },
                    ObjectAnimator.ofFloat(
                        view,
                        View.ALPHA,
                        *floatArrayOf(1f, 0f)
                    ).apply {
                        duration = 200L
                        startDelay = 200L
                    }
                )
            }
    }

    interface SeekCallback {
        fun onSeek()
    }

    companion object {
        private val ARROW_SIZE = kotlinx.coroutines.flow.l_2.g(16)
        private val ARROW_SPACING = kotlinx.coroutines.flow.l_2.g(2)
        private val TEXT_MARGIN = kotlinx.coroutines.flow.l_2.g(20).toFloat()
        private val LABEL_WIDTH = kotlinx.coroutines.flow.l_2.g(160)
        private val LABEL_GAP = kotlinx.coroutines.flow.l_2.g(32)

        enum class Type {
            // Within this file, only reset reads the type, and only to check it against SEEK.
            TAP, BUTTON, SEEK, NONE
        }
    }
}
