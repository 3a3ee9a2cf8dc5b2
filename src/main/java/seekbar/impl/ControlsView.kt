/*
 * A FrameLayout that implements VideoPlayerControls by reading seek-bar colours from its styled
 * attributes and handing them to a SeekBarController, which owns the actual seek bar. Drag
 * locking, the action handler and interval updates are forwarded to that controller. Playback
 * listeners are kept in a copy-on-write list, and each one is sent the current media state as soon
 * as it registers.
 */
package seekbar.impl


import to.telnetor.mobile.R
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.player.events.VideoActionHandler
import app.player.state.SeekViewState
import app.video.controls.ControlsStyle
import seekbar.VideoSideEffectHandler
import seekbar.api.PlaybackListener
import seekbar.api.StyleConfig
import seekbar.api.VideoPlayerControls
import seekbar.intervals.SeekBarIntervals
import seekbar2.MultiSeekBarListener
import java.util.concurrent.CopyOnWriteArrayList

internal class ControlsView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs, 0, 0),
    VideoPlayerControls {

    /**
     * The method acts only when the flag actually changes. If no seek bar is bound yet, the new
     * flag is still stored, but no touch listener is installed or removed on this call.
     */
    override fun setDragEnabled(enabled: Boolean) {
        if (seekBarController.dragEnabled != enabled) {
            seekBarController.dragEnabled = enabled
            val view = seekBarController.getSeekBar() ?: return
            if (seekBarController.dragEnabled) {
                // Clearing the listener gives the seek bar back its normal touch and drag
                // handling.
                view.setOnTouchListener(null)
                return
            }
            // Consume touches so the seek bar cannot be dragged
            view.setOnTouchListener { _, _ -> true }
        }
    }

    override fun setHorizontalDragEnabled(enabled: Boolean) {
    }

    /**
     * Styled attributes are read only when attrs is non-null; without them every colour falls back
     * to 0. The progress_height dimension is used for both height values in StyleConfig.
     */
    internal val seekBarController = SeekBarController(this, (if (attrs != null) context.obtainStyledAttributes(
        attrs, R.styleable.SeekBarControllerView, R.attr.controlsViewStyle, R.style.Widget_SeekBarController
    ) else null).run {
        val styleConfig = StyleConfig(
            this?.getColor(R.styleable.SeekBarControllerView_progressColor, 0) ?: 0,
            this?.getColor(R.styleable.SeekBarControllerView_progressSecondaryColor, 0) ?: 0,
            this?.getColor(R.styleable.SeekBarControllerView_inactiveIntervalColor, 0) ?: 0,
            this?.getColor(R.styleable.SeekBarControllerView_activeIntervalColor, 0) ?: 0,
            this?.getColor(R.styleable.SeekBarControllerView_buttonIconColor, 0) ?: 0,
            context.resources.getDimension(R.dimen.progress_height),
            context.resources.getDimension(R.dimen.progress_height)
        )
        // The TypedArray is recycled only after every colour has been read, because its values
        // cannot be used once it is recycled.
        this?.recycle()
        styleConfig
    }, )

    internal var mediaInfo: SeekViewState? = null
    internal var isVisible = false
    internal var isInteractive = false
    private val gestureHandler: MultiSeekBarListener = MultiSeekBarListener(this, 2)
    override var videoSideEffectHandler: VideoSideEffectHandler? = null

    /**
     * A copy-on-write list lets listeners be added or removed while the list is being iterated,
     * without a ConcurrentModificationException.
     */
    internal val listeners = CopyOnWriteArrayList<PlaybackListener>()

    /**
     * The getter always returns null. The setter ignores the given value and only rebuilds the
     * progress drawable, which resets it to one full-range interval.
     */
    override var intervals: SeekBarIntervals?
        get() = null
        set(value) {
            seekBarController.updateProgressDrawable()
        }

    override var videoActionHandler: VideoActionHandler?
        get() = seekBarController.actionHandler
        set(value) {
            seekBarController.actionHandler = value
        }

    override var controlsStyle = ControlsStyle.DEFAULT

    override fun addPlaybackListener(listener: PlaybackListener) {
        listeners.add(listener)
        // A new listener gets the known state right away when mediaInfo is set. When mediaInfo is
        // null, this call sends it nothing.
        mediaInfo?.let { listener.onPlayingChanged(it.currentPosition, isInteractive) }
        mediaInfo?.let { listener.onPositionChanged(it.duration) }
    }

    override fun removePlaybackListener(listener: PlaybackListener) {
        listeners.remove(listener)
    }

    override val view: View = this

}
