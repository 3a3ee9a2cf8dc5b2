/*
 * Inflates a seek-bar track layout and keeps a "position / duration" label and the seek bar's
 * range in step with the values assigned to it. Setting currentVideoPosition or
 * currentVideoDurationSeconds rebuilds the label, and setting the duration also sets the seek
 * bar's maximum. Seek bar changes go to one combined listener, to which an interval listener and a
 * second listener built with this view are added. Image loaders and placeholders are passed on to
 * the preview child. Kotlin runs init blocks and property initializers top to bottom, so the
 * layout must be inflated before the child lookups below it.
 */
package one.video.controls.views.seek

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.text.buildSpannedString
import androidx.core.view.isVisible
import image.ImageLoader
import kotlin.math.min
import loader.DefaultImageLoader
import to.telnetor.mobile.R
import one.video.controls.views.preview.VideoPreview
import seekbar2.IntervalSeekBarListener
import seekbar2.MultiSeekBarListener
import seekbar2.PropertyAccessor
import timeline.TimelineThumbs
import utils.formatDuration
import utils.setVisibleOrGone

internal class VideoSeekView
@JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
):
ConstraintLayout(context, attrs, 0)
{

    init
    {
        // Thumb alpha property; the instance is not kept.
        PropertyAccessor(Int::class.java, "thumbAlpha", 0)
    }

    // Combined listener that the third init block fills and attaches as the seek bar's change
    // listener.
    private val videoSeekListener = MultiSeekBarListener()

    var currentVideoPosition:Long = 0
        get()
        {
            return field
        }
        set(value)
        {
            // Skips rebuilding the label when the same position is assigned again.
            if (field == value)
                return
            field = value

            updateTimeText(value, currentVideoDurationSeconds)
        }

    var previousPositionSeconds:Long = -1

    var currentVideoDurationSeconds:Long = -1
        get()
        {
            return field
        }
        set(value)
        {
            if (field == value)
                return
            field = value

            // The label clamps the current position to the new duration, so a position of 90 with
            // a new duration of 60 shows 60 on both sides of the separator.
            updateTimeText(currentVideoPosition, currentVideoDurationSeconds)
            setDuration(currentVideoDurationSeconds.toInt())
        }

    init
    {
        // Attaches the inflated children to this view, which the findViewById initializers below
        // depend on.
        LayoutInflater.from(context).inflate(R.layout.one_widget_video_controls_track_holder, this, true)

        // Lets children draw outside this view's bounds.
        clipChildren = false
    }

    internal val timeText: TextView = findViewById(R.id.one_widget_video_controls_time_holder)
    internal val durationText: TextView = findViewById(R.id.one_widget_video_controls_duration)
    val preview: VideoPreview = findViewById(R.id.one_widget_video_controls_video_preview)
    internal val seekBar: AppCompatSeekBar = findViewById(R.id.one_widget_video_controls_seek_bar)
    private val seekBarGuideline: Guideline = findViewById(R.id.one_widget_video_controls_seek_bar_guideline)

    // The three views passed here are read back in onConfigurationChanged as counter, title and
    // previewTitle.
    private val intervalSeekListener = IntervalSeekBarListener(
        seekBar,
        findViewById(R.id.one_widget_video_controls_interval_seek_title),
        findViewById(R.id.one_widget_video_controls_interval_seek_counter),
        findViewById(R.id.one_widget_video_controls_interval_preview_title)
    )

    init
    {
        videoSeekListener.add(intervalSeekListener)
        videoSeekListener.add(MultiSeekBarListener(this, 0))

        // A seek bar holds only one change listener, so setting another later would replace the
        // combined one.
        seekBar.setOnSeekBarChangeListener(videoSeekListener)

        // isInEditMode is true only in the layout editor preview, so the background color is
        // applied only there.
        if (isInEditMode)
        {
            setBackgroundColor(context.getColor(R.color.one_widget_video_controls_edit_mode_background))
        }
    }

    fun getSeekBarHeight(): Int
    {
        // Before the first measure pass measuredHeight is 0, so the guideline's begin offset is
        // used instead.
        return if (seekBar.measuredHeight > 0)
            seekBar.measuredHeight
        else
            (seekBarGuideline.layoutParams as LayoutParams).guideBegin
    }

    fun getSeekBarTop():Int
    {
        val y1 = top

        val y2 = seekBar.top
        // top is relative to this view's parent and seekBar.top to this view, so the sum gives the
        // seek bar's top in parent coordinates, e.g. 200 + 16 = 216.
        return y1 + y2
    }

    fun getTimelineThumbs(): TimelineThumbs?
    {
        return null
    }

    fun setTimelineThumbs(value: TimelineThumbs?)
    {


    }

    fun getImageLoader():ImageLoader?
    {
        return preview.getImageLoader()
    }

    fun setImageLoader(value: ImageLoader?)
    {
        // A null argument is replaced with a new default loader.
        preview.setImageLoader(value ?: DefaultImageLoader(12))
    }

    internal fun updateTimeText(position: Long, duration: Long) {
        // Clamps the position to the duration, e.g. position 125 and duration 120 display as 120.
        val actualPosition = min(duration, position)

        val spannedText = buildSpannedString {
            this.append(formatDuration(actualPosition))

            // Marks where the separator starts, so the color span covers " / " and the duration
            // but not the position.
            val len = this.length
            this.append(" / ")
            this.append(formatDuration(duration))
            this.setSpan(ForegroundColorSpan(context.getColor(R.color.one_widget_video_controls_duration_separator)), len, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        timeText.text = spannedText
    }

    companion object
    {
        const val DEFAULT_FLAG = 0
    }

    protected override fun onVisibilityChanged(changedView: View, visibility: Int)
    {
    }

    protected override fun onConfigurationChanged(newConfig: Configuration?)
    {
        val intervalSeekCounter = intervalSeekListener.counter
        setVisibleOrGone(intervalSeekCounter, false)

        val intervalSeekTitle = intervalSeekListener.title
        // The title's visibility depends on the counter's visibility after the call above, so
        // these two calls must stay in this order.
        setVisibleOrGone(intervalSeekTitle, intervalSeekCounter.isVisible && intervalSeekTitle.text.isNotBlank())

        setVisibleOrGone(intervalSeekListener.previewTitle, false)
    }

    fun setButtonsClickListener(buttonsListener: OnClickListener)
    {
        intervalSeekListener.setButtonsClickListener(buttonsListener)
    }

    private fun setDuration(duration: Int)
    {
        // The seek bar's maximum uses the same seconds unit as currentVideoDurationSeconds.
        seekBar.max = duration
    }

    fun setPreviewPlaceholder(placeholder: Drawable)
    {
        preview.setPlaceholder(placeholder)
    }
}
