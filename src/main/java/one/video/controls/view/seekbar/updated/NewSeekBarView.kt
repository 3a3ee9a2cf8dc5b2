/*
 * A seek-bar view that implements VideoPlayerControls, reading its colours from styled attributes
 * and building a NewSeekBarBinding from them. Drawing is left to the binding. The style and the
 * action handler are forwarded to the binding, while the side-effect handler stays on the view.
 * Touches go to a SeekBarTouchListener built around this view, but only while dragging is enabled.
 * Playback listeners are kept in a copy-on-write list, and alpha and visibility are pushed to the
 * children rather than the view itself.
 */
package one.video.controls.view.seekbar.updated

import app.player.events.VideoActionHandler
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import app.interval.Interval
import intervals.SeekBarIntervals
import to.telnetor.mobile.R
import seekbar.SeekBarTouchListener
import seekbar.api.PlaybackListener
import seekbar.api.StyleConfig
import seekbar.api.VideoPlayerControls
import seekbarbinding.NewSeekBarBinding
import seekbar.VideoSideEffectHandler
import app.video.controls.ControlsStyle
import java.util.concurrent.CopyOnWriteArrayList

@SuppressLint("CustomViewStyleable", "ClickableViewAccessibility")
class NewSeekBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes), VideoPlayerControls {

    private val touchHandler = SeekBarTouchListener(this)

    /**
     * Iteration works on a snapshot, so adding or removing listeners during a notification does
     * not throw. Duplicates are kept: adding one listener twice stores two entries, and each
     * remove call drops only one.
     */
    private val listeners = CopyOnWriteArrayList<PlaybackListener>()

    private val binding: NewSeekBarBinding

    init {
        clipToPadding = false
        clipChildren = false

        val styleConfig = kotlin.run {
            // Without attrs, the array is null and every colour below falls back to 0.
            val a: TypedArray? = attrs?.run {
                context.obtainStyledAttributes(this, R.styleable.SeekBarView, 2130969622, 2132017507)
            }
            StyleConfig(
                progressDrawableColor = a?.getColor(R.styleable.SeekBarView_progressDrawableColor, 0) ?: 0,
                trackColor = a?.getColor(R.styleable.SeekBarView_trackColor, 0) ?: 0,
                loadColor = a?.getColor(R.styleable.SeekBarView_loadColor, 0) ?: 0,
                hintLoadedColor = a?.getColor(R.styleable.SeekBarView_hintLoadedColor, 0) ?: 0,
                clickedColor = a?.getColor(R.styleable.SeekBarView_clickedColor, 0) ?: 0,
                progressBarHeight = context.resources.getDimension(R.dimen.seek_bar_default_height),
                games = context.resources.getDimension(R.dimen.seek_bar_default_height),
            ).also { a?.recycle() }
        }
        // Assigned last, once the style is known. Members declared further down are initialised
        // only after this point.
        binding = NewSeekBarBinding(this, styleConfig)
    }

    override fun addPlaybackListener(listener: PlaybackListener) {
        listeners.add(listener)
    }

    override fun removePlaybackListener(listener: PlaybackListener) {
        listeners.remove(listener)
    }

    /**
     * The initial DEFAULT goes straight into the backing field without running the setter, so the
     * binding receives a style only on a later assignment.
     */
    override var controlsStyle: ControlsStyle = ControlsStyle.DEFAULT
        set(value) {
            field = value
            binding.controlsStyle = value
        }

    private var dragEnabled = true

    private var horizontalDragEnabled = true

    override val view: View = this

    override fun setDragEnabled(enabled: Boolean) {
        dragEnabled = enabled
    }

    override fun setHorizontalDragEnabled(enabled: Boolean) {
        horizontalDragEnabled = enabled
    }

    /**
     * No backing field: reads and writes go straight through to the binding, which owns the
     * handler.
     */
    override var videoActionHandler: VideoActionHandler?
        get() = binding.videoActionHandler
        set(value) {
            binding.videoActionHandler = value
        }

    /**
     * Kept on the view only and never passed to the binding.
     */
    override var videoSideEffectHandler: VideoSideEffectHandler? = null

    /**
     * While dragging is enabled, every touch goes to the shared touch handler, and its result
     * decides whether the event is consumed; otherwise no touch is consumed.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!dragEnabled) return false
        return touchHandler.onTouch(this, event)
    }

    // Applied to the children only; the view itself keeps its own alpha
    override fun setAlpha(alpha: Float) {
        // Covers only the children present at call time; children added later keep their own
        // alpha.
        for (i in 0 until childCount) {
            getChildAt(i).alpha = alpha
        }
    }

    // Applied to the children only; the view itself keeps its own visibility
    override fun setVisibility(visibility: Int) {
        for (i in 0 until childCount) {
            getChildAt(i).visibility = visibility
        }
    }

    override fun getIntervals(): SeekBarIntervals? = null

    override fun setIntervals(value: SeekBarIntervals?) {
        binding.run {
            intervals.clear()
            intervals.add(Interval(0f, 1f))
        }
    }

}
