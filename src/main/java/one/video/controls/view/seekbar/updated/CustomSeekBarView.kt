/*
 * A seek bar built from two stacked seek bars in one layout: the first draws the line and
 * progress, and the second draws the scrubber and receives touches and the change listener. Max,
 * progress and padding are written to both layers so they stay aligned, with the scrubber layer
 * inset further. Visibility and alpha are overridden to apply to the layers, not the frame, and
 * are cached in private fields. In bottomSeekBar mode the line layer stays visible and opaque
 * while the scrubber follows the requested values.
 */
package one.video.controls.view.seekbar.updated

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import databinding.CustomSeekBarBinding
import app.seekbar.CustomSeekBarListener
import util.StringFormats

/**
 * Universal SeekBar (with scrubber)
 * Uses two Custom SeekBars to draw line and scrubber on separated layers
 */
@SuppressLint("ClickableViewAccessibility")
class CustomSeekBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs, 0) {

    private val binding = CustomSeekBarBinding.inflate(LayoutInflater.from(context), this)

    var bottomSeekBar: Boolean = false
        set(value) {
            field = value

            // Re-applies the cached visibility and alpha, so toggling the mode changes the line
            // layer right away.
            setVisibility(visibility)

            setAlpha(alpha)
        }

    private val listeners = HashSet<CustomSeekBarListener>()

    /**
     * Seeded from the frame's values at construction. The overrides below update these caches
     * without calling super, so the frame itself keeps its own visibility and alpha.
     */
    private var visibility = getVisibility()
    private var alpha = getAlpha()

    /**
     * Installed on the scrubber layer in init. The max setter also calls it directly.
     */
    private val seekBarListener = CustomSeekBarListener(this, 1)

    fun getProgress(): Int = binding.secondSeekBar.progress

    var max = 0
        set(value) {
            binding.apply {
                firstSeekBar.max = value
                secondSeekBar.max = value
            }
            field = value
            // After both layers take the new max, the listener is told the current progress with
            // fromUser false, so it refreshes even though progress did not change.
            seekBarListener.onProgressChanged(
                binding.firstSeekBar,
                getProgress(),
                false
            )
        }


    init {
        clipChildren = false
        clipToPadding = false

        binding.apply {
            // Draws the line layer's track continuously instead of leaving a gap around its thumb.
            firstSeekBar.isSplitTrack = false

            secondSeekBar.setOnSeekBarChangeListener(seekBarListener)
            listeners.add(CustomSeekBarListener(this@CustomSeekBarView, 0))
            secondSeekBar.progress
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Outside bottom mode, a hidden bar consumes touches without seeking. In bottom mode,
        // touches are forwarded even while the scrubber is hidden.
        if (!bottomSeekBar && visibility != View.VISIBLE) return true

        // Forwarding to the scrubber layer lets a touch anywhere in the frame move the scrubber.
        return binding.secondSeekBar.onTouchEvent(event)
    }

    override fun setAlpha(alpha: Float) {
        this.alpha = alpha

        binding.secondSeekBar.setAlpha(alpha)

        // In bottom mode the line layer stays fully opaque regardless of the requested alpha.
        binding.firstSeekBar.setAlpha(if (!bottomSeekBar) alpha else 1f)
    }

    override fun setVisibility(visibility: Int) {
        this.visibility = visibility

        binding.secondSeekBar.visibility = visibility
        binding.firstSeekBar.visibility = if (bottomSeekBar) View.VISIBLE else visibility
    }

    // The scrubber layer is inset by 6 dp on each side
    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        binding.firstSeekBar.setPadding(left, top, right, bottom)

        val padding = 6f
        // Only the horizontal padding differs between the layers; top and bottom pass through
        // unchanged.
        binding.secondSeekBar.setPadding(
            left + StringFormats.dpToPx(1, padding).toInt(),
            top,
            right + StringFormats.dpToPx(1, padding).toInt(),
            bottom
        )
    }

    /**
     * The same listener goes on both layers, so it sees touches whichever layer receives them.
     */
    override fun setOnTouchListener(l: OnTouchListener?) {
        binding.apply {
            secondSeekBar.setOnTouchListener(l)
            firstSeekBar.setOnTouchListener(l)
        }
    }

    /**
     * Both layers get the value so the line and scrubber stay in step.
     */
    fun setProgress(progress: Int) {
        binding.apply {
            firstSeekBar.setProgress(progress)
            secondSeekBar.setProgress(progress)
        }
    }

    /**
     * Starts as the line layer's drawable, and assignments replace only that layer's drawable.
     */
    var progressDrawable: Drawable? = binding.firstSeekBar.progressDrawable
        set(value) {
            binding.firstSeekBar.progressDrawable = value
            field = value
        }
}
