/*
 * FrameLayout seek bar that hands drawing and bar state to a SeekBarController, built in init from
 * styled colors, and keeps that controller in step with a bound player. Assigning player rebinds
 * the controller, moves the touch and playback listeners from the old player to the new one, and
 * seeds the duration, position and buffered position, which are all zero when no player is bound.
 * Duration changes reach every SeekBarListener, and a listener added while a player is bound gets
 * the current values at once.
 */
package one.video.controls.view.seekbar


import to.telnetor.mobile.R
import seeking.SeekBarController

import playback.PlaybackListener

import touch.ConsumeTouchListener

import scrubber.SeekBarColors
import scrubber.SeekBarGestureHandler
import scrubber.SeekBarListener
import scrubber.SeekBarTouchListener

import intervals.Intervals

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import java.util.concurrent.CopyOnWriteArrayList

import player.Player

import binding.PlayerAware

import styles.Styleable

@SuppressLint("CustomViewStyleable")
class SeekBarView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null
) : FrameLayout(context, attributeSet), PlayerAware {
    /**
     * Copy-on-write, so listeners can be added or removed while setDuration iterates over a
     * snapshot.
     */
    val listeners = CopyOnWriteArrayList<SeekBarListener>()

    private val gestureHandler = SeekBarGestureHandler(this, 0)
    val seekBarController: SeekBarController
    private val playerListener = SeekBarTouchListener(this)
    private val playbackListener = PlaybackListener(2, this)

    var isSeeking = false

    var dragEnabled: Boolean
        get() = seekBarController.dragEnabled
        set(value) {
            // Touch handling changes only when the value really toggles. With dragging off, the
            // progress bar gets a ConsumeTouchListener, and turning it back on clears that
            // listener. With no progress bar, only the flag changes.
            if (seekBarController.dragEnabled != value) {
                seekBarController.dragEnabled = value
                val view = seekBarController.progressBar()
                if (view != null) {
                    if (seekBarController.dragEnabled) {
                        view.setOnTouchListener(null)
                    } else {
                        view.setOnTouchListener(ConsumeTouchListener(1))
                    }
                }
            }
        }

    /**
     * Reading always gives null. Assigning any value, including null, only makes the controller
     * run updateIntervals.
     */
    var intervals: Intervals?
        get() = null
        set(value) {
            seekBarController.updateIntervals()
        }

    override var player: Player? = null
        set(value) {
            // field still holds the previous player until the last step, so the removal calls
            // below detach from the old player before the new one is stored.
            seekBarController.bindPlayer(value, gestureHandler)

            field?.removeListener(playerListener)
            field?.removePlaybackListener(playbackListener)

            value?.addListener(playerListener)
            value?.addPlaybackListener(playbackListener)

            // With no player, duration, position and buffered position reset to 0. In the views
            // layout, a duration of 0 also hides the bar and its labels.
            value?.also {
                setDuration(it.getDuration())
                seekBarController.updatePosition(it.currentPosition)
                seekBarController.updateBufferedPosition(it.getBufferedPosition())
            } ?: run {
                setDuration(0)
                seekBarController.updatePosition(0)
                seekBarController.updateBufferedPosition(0)
            }

            field = value
        }

    /**
     * Sets the bar maximum to duration.toInt(), which wraps values above Int.MAX_VALUE:
     * 3_000_000_000 becomes -1_294_967_296. With a binding, only the maximum is set. With views,
     * visibility changes as well. With neither, or with no progress bar, only the listeners hear
     * of the change.
     */
    fun setDuration(duration: Long) {
        val bar = seekBarController.progressBar()
        if (bar != null) {
            if (seekBarController.binding != null) {
                bar.max = duration.toInt()
            } else if (seekBarController.views != null) {
                // Seek bar and time labels are hidden while the duration is zero.
                val visibility = if (duration != 0L) View.VISIBLE else View.GONE
                seekBarController.views?.seekBar?.visibility = visibility
                seekBarController.views?.positionText?.visibility = visibility
                seekBarController.views?.durationText?.visibility = visibility
                bar.max = duration.toInt()
            }
        }
        // Listeners are notified even when there is no progress bar to update.
        for (listener in listeners) {
            listener.onDurationChanged(duration)
        }
    }

    fun addListener(listener: SeekBarListener) {
        listeners.add(listener)
        // With no player bound, the new listener gets nothing here.
        player?.run {
            listener.onPositionChanged(getPosition())
            listener.onDurationChanged(getDuration())
        }
    }

    init {
        // Attributes are read only when an attribute set is given. Without one, and for any
        // attribute left unset, every color falls back to 0.
        val typedArray =
            attributeSet?.let {
                context.obtainStyledAttributes(it, Styleable.seekBarView, R.attr.ovpSeekBarStyle, R.style.OVPControls)
            }
        val colors = SeekBarColors(
            seekBarTintColor = typedArray?.getColor(0, 0) ?: 0,
            secondaryProgressTintColor = typedArray?.getColor(2, 0) ?: 0,
            progressTintColor = typedArray?.getColor(3, 0) ?: 0,
            thumbTintColor = typedArray?.getColor(1, 0) ?: 0,
            thumbInnerTintColor = typedArray?.getColor(4, 0) ?: 0
        )
        // TypedArray must be recycled once it has been read and must not be used afterwards.
        typedArray?.recycle()

        // Assigned last so it gets the finished colors. dragEnabled, intervals, player and
        // setDuration all use it, so it must exist before any of them runs.
        seekBarController = SeekBarController(this, colors)
    }
}
