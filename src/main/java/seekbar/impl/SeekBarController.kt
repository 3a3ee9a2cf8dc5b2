/*
 * Holds the seek bar for ControlsView, finding it through binding first and fallbackBinding
 * second. It builds a layered interval progress drawable from the StyleConfig colours and heights.
 * The progress it reports depends on which binding is present and on the suppressed flag.
 */
package seekbar.impl


import to.telnetor.mobile.R
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatSeekBar
import app.db.query.DataSources
import app.interval.Interval
import app.interval.IntervalDrawable
import app.interval.IntervalLayerDrawable
import app.player.events.VideoActionHandler
import app.shared.TaggedHolder
import seekbar.api.StyleConfig

internal class SeekBarController(private val parentView: ControlsView, private val styleConfig: StyleConfig) {
    var binding: TaggedHolder? = null
    var fallbackBinding: DataSources? = null
    var actionHandler: VideoActionHandler? = null
    var suppressed: Boolean = false
    var dragEnabled = true
    val padding = parentView.context.resources.getDimension(R.dimen.progress_padding).toInt()
    val intervals = mutableListOf<Interval>()

    init {
        // The binding inflated here is not assigned to binding, so getSeekBar still returns null
        // in the preview.
        if (parentView.isInEditMode) {
            // Преинициализируем прогресс бары, чтобы в IDE было понятно что происходит
            TaggedHolder.inflateBinding(LayoutInflater.from(parentView.context), parentView)
        }
    }

    /**
     * Any earlier intervals are discarded and replaced with one 0..1 interval. The drawable is set
     * only on the seek bar from binding; a seek bar reached only through fallbackBinding is left
     * unchanged. The three layers use the background, secondary-progress and progress colours.
     */
    fun updateProgressDrawable() {
        intervals.clear()
        intervals.add(Interval(0F, 1F))
        binding?.second?.let { seekBar ->
            seekBar.progressDrawable = IntervalLayerDrawable(
                intervals,
                IntervalDrawable(styleConfig.height, styleConfig.expandHeight, styleConfig.backgroundColor),
                IntervalDrawable(styleConfig.height, styleConfig.expandHeight, styleConfig.recordSecondaryProgressColor),
                IntervalDrawable(styleConfig.height, styleConfig.expandHeight, styleConfig.recordProgressColor),
                seekBar.context.resources.getDimension(R.dimen.interval_inactive_x_padding),
                seekBar.context.resources.getDimension(R.dimen.interval_active_x_padding)
            )
        }
    }

    /**
     * With binding set, or when suppressed, the raw progress is returned. Otherwise it is given
     * relative to the end, for example progress 30 with max 100 gives -70.
     */
    fun getProgress(): Long {
        val seekBar = getSeekBar() ?: return 0
        return when {
            binding != null || suppressed -> seekBar.progress.toLong()

            fallbackBinding == null -> 0
            else -> (seekBar.progress - seekBar.max).toLong()
        }
    }

    /**
     * binding wins whenever it has a seek bar.
     */
    fun getSeekBar(): AppCompatSeekBar? {
        return binding?.second ?: fallbackBinding?.seekBar
    }
}
