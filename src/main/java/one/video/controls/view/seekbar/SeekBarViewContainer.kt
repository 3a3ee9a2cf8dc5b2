/*
 * Wraps a ControlsView in a FrameLayout so it can serve as VideoPlayerControls: the seek bar's
 * view is added as the only child, filling the width with its own height, and every interface call
 * is forwarded to the wrapped seek bar or its view.
 */
package one.video.controls.view.seekbar

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import app.video.controls.ControlsStyle
import seekbar.VideoSideEffectHandler
import app.player.events.VideoActionHandler
import intervals.SeekBarIntervals
import seekbar.api.PlaybackListener
import seekbar.api.VideoPlayerControls
import seekbar.impl.ControlsView

class SeekBarViewContainer(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0, 0),
    VideoPlayerControls {

    val seekBar = ControlsView(context, attrs)

    init {
        addView(seekBar.view, LayoutParams(MATCH_PARENT, WRAP_CONTENT))
    }

    /**
     * Returns the wrapper rather than the inner view, so callers attach and position the
     * container.
     */
    override fun getView(): View {
        return this
    }

    /**
     * Touches landing on the container are passed straight to the child's handler, whose return
     * value decides whether this view consumes them.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean = seekBar.view.onTouchEvent(event)

    override fun addPlaybackListener(listener: PlaybackListener) = seekBar.addPlaybackListener(listener)
    override fun removePlaybackListener(listener: PlaybackListener) = seekBar.removePlaybackListener(listener)
    override fun setDragEnabled(value: Boolean) = seekBar.setDragEnabled(value)
    /**
     * Alpha and visibility are applied to the child view only, so the container's own values stay
     * unchanged.
     */
    override fun setAlpha(value: Float) {
        seekBar.view.alpha = value
    }

    override fun getControlsStyle() = seekBar.controlsStyle
    override fun setControlsStyle(value: ControlsStyle) {
        seekBar.controlsStyle = value
    }

    override fun getIntervals(): SeekBarIntervals? = seekBar.intervals
    override fun setIntervals(value: SeekBarIntervals?) {
        seekBar.intervals = value
    }

    override fun setVisibility(visibility: Int) {
        seekBar.view.visibility = visibility
    }

    override fun setHorizontalDragEnabled(value: Boolean) {
        seekBar.setHorizontalDragEnabled(value)
    }

    override fun getVideoActionHandler(): VideoActionHandler? = seekBar.videoActionHandler
    override fun setVideoActionHandler(value: VideoActionHandler?) {
        seekBar.videoActionHandler = value
    }

    override fun getVideoSideEffectHandler(): VideoSideEffectHandler? = seekBar.videoSideEffectHandler
    override fun setVideoSideEffectHandler(value: VideoSideEffectHandler?) {
        seekBar.videoSideEffectHandler = value
    }
}
