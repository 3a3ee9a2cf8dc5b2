/*
 * Stacks a preview image, a time label and a title above a seek bar and slides them sideways to
 * follow the playback point. position and duration start at -1. While either is unset, layout
 * skips all placement. onLayout places each visible child vertically, then updateTranslations
 * shifts them sideways with translationX. The labels centre under the image whenever the image is
 * showing.
 */
package one.video.controls.view.seekpreview

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.google.firebase.messaging.q_2
import images.ImageLoader
import intervals.IntervalItem
import kotlin.math.max
import kotlin.math.min
import one.video.controls.view.OptimizedTimeView
import positioning.ViewPositioner
import seekbar.api.VideoPlayerControls
import ui.seekpreview.SeekPreviewCallback
import ui.seekpreview.TimelineHost
import ui.seekpreview.TimelineImages
import views.ViewLookup

class SeekPreviewLayout(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs), TimelineHost {
    private val binding: q_2

    /**
     * All three children are required; if one is missing, construction fails with its resource
     * name. They start as GONE, so measureChildren skips them until they are shown.
     */
    init {
        LayoutInflater.from(context).inflate(2131558594, this)
        val seekPreviewImage = ViewLookup.findChildViewById(this, 2131362533) as SeekPreviewImageView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131362533))
        val seekPreviewTime = ViewLookup.findChildViewById(this, 2131362534) as OptimizedTimeView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131362534))
        val seekPreviewTitle = ViewLookup.findChildViewById(this, 2131362535) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(2131362535))
        binding = q_2(this, seekPreviewImage, seekPreviewTime, seekPreviewTitle, 11)
        seekPreviewImage.isVisible = false
        seekPreviewTitle.isVisible = false
        seekPreviewTime.isVisible = false
    }

    override var timelineImages: TimelineImages?
        get() = null
        set(value) {
            (binding.c as SeekPreviewImageView).timelineImages = value
            (binding.c as SeekPreviewImageView).isVisible = value != null
            (binding.d as OptimizedTimeView).isVisible = value != null
            // A relayout is needed because the vertical stack depends on which children are
            // visible.
            requestLayout()
        }

    var position = -1L
    var duration = -1L

    /**
     * When the image is showing, the view is centred on the image's centre and clamped to the
     * padded width. For example, an image offset of 400 and width of 200 give a centre of 500, so
     * an 80 px label gets 460. When the image is hidden, the view centres on the playback point
     * instead.
     */
    fun computeHorizontalOffset(view: View, positionDuration: Float, imageOffset: Int): Int {
        var offset = imageOffset
        if ((binding.c as SeekPreviewImageView).isVisible) {
            offset += (binding.c as SeekPreviewImageView).measuredWidth / 2
            offset -= view.measuredWidth / 2
            offset = max(paddingLeft, offset)
            offset = min(width - paddingRight - view.measuredWidth, offset)
            return offset
        } else {
            return computeClampedOffset(view, positionDuration)
        }
    }

    fun updateTranslations() {
        if (this.isVisible && position != -1L && duration != -1L) {
            // If duration is zero, takeIf yields null and the method returns before dividing.
            // Otherwise the fraction is position over duration, for example 30000 / 120000 = 0.25.
            val positionDuration = duration.takeIf { it != 0L }?.let(position.toFloat()::div) ?: return
            val imageOffset = computeClampedOffset(binding.c as SeekPreviewImageView, positionDuration)
            if ((binding.d as OptimizedTimeView).isVisible) {
                val offset = computeHorizontalOffset(binding.d as OptimizedTimeView, positionDuration, imageOffset)
                (binding.d as OptimizedTimeView).translationX = offset.toFloat()
            }
            if ((binding.e as AppCompatTextView).isVisible) {
                val textViewOffset = computeHorizontalOffset(binding.e as AppCompatTextView, positionDuration, imageOffset)
                (binding.e as AppCompatTextView).translationX = textViewOffset.toFloat()
            }
            if ((binding.c as SeekPreviewImageView).isVisible) {
                (binding.c as SeekPreviewImageView).translationX = imageOffset.toFloat()
            }
        }
    }

    /**
     * The method maps the fraction onto the padded width and centres the view on that x. With
     * width 1000, padding 20, fraction 0.5 and a 200 px view, the centre is 500 and the offset
     * 400. Fraction 0 gives -80, which is clamped to 20. min is applied last, so a view wider than
     * the padded space gets the right-hand bound.
     */
    fun computeClampedOffset(view: View, positionDuration: Float): Int {
        val position = (((width - paddingLeft - paddingRight) * positionDuration)) + paddingLeft
        val offset = (position - view.measuredWidth / 2).toInt()
        return min(max(paddingLeft, offset), width - view.measuredWidth - paddingRight)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (position != -1L && duration != -1L && duration != 0L) {
            // Stack the visible children upwards, starting at the seek bar's top edge.
            val seekbarTop = seekBarView?.view?.top ?: measuredHeight
            var y = seekbarTop
            // Each child's spacing is subtracted together with its height, so the spacing becomes
            // the gap below that child. The time label ends timeSpacing above seekbarTop, and the
            // title ends titleSpacing above the time label.
            if ((binding.d as OptimizedTimeView).isVisible) {
                y -= (binding.d as OptimizedTimeView).measuredHeight
                y -= timeSpacing
                ViewPositioner.layoutAtTop(binding.d as OptimizedTimeView, y)
            }
            if ((binding.e as AppCompatTextView).isVisible) {
                y -= (binding.e as AppCompatTextView).measuredHeight
                y -= titleSpacing
                ViewPositioner.layoutAtTop(binding.e as AppCompatTextView, y)
            }
            if ((binding.c as SeekPreviewImageView).isVisible) {
                y -= (binding.c as SeekPreviewImageView).measuredHeight
                y -= imageSpacing
                ViewPositioner.layoutAtTop(binding.c as SeekPreviewImageView, y)
            }
            // The horizontal placement happens last because it reads the measured widths and this
            // view's width.
            updateTranslations()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // measureChildren measures each child that is not GONE with this view's specs. The
        // stacking and offsets then read those measured sizes back.
        measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        // This re-pushes the current values whenever this view or an ancestor changes visibility,
        // because refreshPreview does nothing while hidden.
        refreshPreview()
    }

    fun refreshPreview() {
        if (isVisible) {
            if (position != -1L) {
                (binding.c as SeekPreviewImageView).position = position
                (binding.d as OptimizedTimeView).setSeconds((position / 1000).toInt())
            }
            if (duration != -1L
                && duration != (binding.c as SeekPreviewImageView).duration
            ) {
                (binding.c as SeekPreviewImageView).duration = duration
            }
            if (null != (binding.e as AppCompatTextView).getText()) {
                (binding.e as AppCompatTextView).text = null
            }
        }
    }

    fun setImageLoader(imageLoader: ImageLoader) {
        (binding.c as SeekPreviewImageView).imageLoader = imageLoader
    }

    var seekBarView: VideoPlayerControls? = null
        set(value) {
            // The listener moves from the old controls to the new ones, as in the full-screen
            // layout.
            field?.removePlaybackListener(listener)
            value?.addPlaybackListener(listener)
            field = value
        }

    private val listener = SeekPreviewCallback(this, 1)

    override val view: View = this

    companion object {
        private val titleHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160f, Resources.getSystem().displayMetrics)
        private val imageHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 135f, Resources.getSystem().displayMetrics)
        private val titleSpacing = DisplayUnits.toPixels(1, 4).toInt()
        private val imageSpacing = DisplayUnits.toPixels(1, 8).toInt()
        private val timeSpacing = DisplayUnits.toPixels(1, 16).toInt()
    }

    private fun setCurrentIntervalsItem(value: IntervalItem?) {
        (binding.e as AppCompatTextView).isGone = true
        (binding.d as OptimizedTimeView).isVisible = timelineImages != null
        requestLayout()
    }
}
