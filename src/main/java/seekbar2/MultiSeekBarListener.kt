/*
 * Routes one SeekBar's progress and touch events to one of three targets chosen by kind. Kind 0
 * drives a VideoSeekView's preview and time labels during user drags, and kind 1 forwards each
 * event to a set of listeners. Any other kind updates a ControlsView's time and live labels,
 * notifies that view's listeners and sends a seek event on release. For kind 0 and the
 * ControlsView kind, touch start shows the drag overlays and touch stop hides them again.
 */
package seekbar2

import app.util.ObjectPair
import seekbar.impl.ControlsView
import app.player.events.SeekVideoEvent
import to.telnetor.android.utils.toolkitext.DateFormatters
import holders.PreviewCallback
import app.shared2.SharedHelpers
import tasks.ViewSeekTask
import app.parcel.AppUiBase as AppUiHelpers

import android.view.ViewGroup
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView

import one.video.controls.views.preview.VideoPreview
import one.video.controls.views.seek.VideoSeekView

// kind 0 drives a VideoSeekView, kind 1 forwards to a set of listeners, any other kind drives a ControlsView
class MultiSeekBarListener private constructor(val target: Any, val kind: Int) : SeekBar.OnSeekBarChangeListener {
    /**
     * The group is later cast to VideoSeekView for kind 0 or to ControlsView otherwise, so the
     * kind must match the view's type or the callbacks throw ClassCastException. Passing kind 1
     * here fails the same way, because the group is not a listener set.
     */
    constructor(group: ViewGroup, kind: Int) : this(group as Any, kind)

    /**
     * Builds kind 1 with an empty set that keeps insertion order, so a listener added twice is
     * stored only once.
     */
    constructor() : this(LinkedHashSet<SeekBar.OnSeekBarChangeListener>(), 1)

    /** Kind 1: adds a listener to the set this one forwards to. */
    fun add(listener: SeekBar.OnSeekBarChangeListener) {
        (target as LinkedHashSet<SeekBar.OnSeekBarChangeListener>).add(listener)
    }

    override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) {
        when (kind) {
            0 -> {
                val view = target as VideoSeekView
                val required = view.durationText

                // Only user drags update the preview, and programmatic progress changes are
                // ignored for kind 0.
                if (fromUser) {
                    val position = progress.toLong()
                    // Progress is treated as whole seconds. When two events arrive at 42 in a row,
                    // the second one does no work.
                    if (view.previousPositionSeconds != position) {
                        view.previousPositionSeconds = position
                        view.updateTimeText(position, view.currentVideoDurationSeconds)
                        val preview = view.preview
                        view.currentVideoDurationSeconds
                        val callback = preview.previewImage.imageCallback
                        // A set image callback means the preview has an owner: its pending hide is
                        // cancelled, the loading view is set to GONE and the content view to
                        // VISIBLE.
                        if (callback != null) {
                            val owner = (callback as PreviewCallback).owner as VideoPreview
                            owner.removeCallbacks(owner.hideRunnable)
                            owner.loadingView.visibility = 8
                            owner.contentView.visibility = 0
                        }
                        // bar must be non-null here, and the preview is shifted to sit over the
                        // thumb of the bar that reported the change.
                        view.preview.setTranslationX(SharedHelpers.computeThumbOffset(view.preview, bar!!))
                        // While the user drags, the duration label shows the dragged position
                        // rather than the video length.
                        required.text =
                            DateFormatters.formatDuration(position)
                        view.getTimelineThumbs()
                        required.setTranslationX(SharedHelpers.computeThumbOffset(view.durationText, view.seekBar))
                    }
                }
            }

            1 -> {
                // Events fan out in the order listeners were added, and an empty set simply drops
                // them.
                for (seekBarChangeListener in (target as LinkedHashSet<SeekBar.OnSeekBarChangeListener>)) {
                    seekBarChangeListener.onProgressChanged(bar, progress, fromUser)
                }
            }

            else -> {
                val view = target as ControlsView
                view.isInteractive = fromUser
                val controller = view.controller
                val position = controller.getProgress()
                val isLiveEdge = view.mediaInfo?.isLiveEdge
                val layout = controller.fallbackBinding
                // Without a fallback binding the labels are skipped, but the listeners below are
                // still notified.
                if (layout != null) {
                    val seekBar = layout.seekBar as AppCompatSeekBar
                    // In suppressed mode the label shows the offset from the bar's maximum, so
                    // progress 30000 with max 90000 gives -60000 / 1000 = -60, or 0 at the live
                    // edge. Otherwise it shows progress / 1000 using integer division, so 45000
                    // gives 45.
                    val time = when (controller.suppressed) {
                        true -> ObjectPair(5).formatDuration(((if (isLiveEdge ?: false) 0 else (position - seekBar.getMax()).toInt()) / 1000))
                        else -> ObjectPair(5).formatDuration((position.toInt() / 1000))
                    }
                    (layout.timeLabel as AppCompatTextView).setText(time)
                    // The live label and the bar are activated at the live edge in suppressed
                    // mode, or at progress 0 otherwise. A null live-edge flag counts as not at the
                    // edge.
                    val isActivated = when (controller.suppressed) {
                        true -> isLiveEdge == true
                        else -> position == 0L
                    }

                    (layout.liveLabel as AppCompatTextView).setActivated(isActivated)
                    seekBar.setActivated(isActivated)
                }
                for (listener in view.listeners) {
                    listener.onPlayingChanged(view.controller.getProgress(), fromUser)
                }
                view.getIntervals()
            }
        }
    }

    override fun onStartTrackingTouch(bar: SeekBar?) {
        when (kind) {
            0 -> {
                val view = target as VideoSeekView
                val durationText = view.durationText
                val preview = view.preview
                preview.setTimelineThumbs(view.getTimelineThumbs())
                val currentPreview = view.preview
                bar!!.progress
                view.currentVideoDurationSeconds
                val callback = currentPreview.previewImage.imageCallback
                if (callback != null) {
                    val owner = (callback as PreviewCallback).owner as VideoPreview
                    owner.removeCallbacks(owner.hideRunnable)
                    owner.loadingView.visibility = 8
                    owner.contentView.visibility = 0
                }
                AppUiHelpers.fadeInView(view.preview)
                view.preview.setTranslationX(SharedHelpers.computeThumbOffset(view.preview, bar))
                // At touch start the duration label shows the video length, and the progress
                // changes that follow replace it with the dragged position.
                durationText.setText(
                    DateFormatters.formatDuration(view.currentVideoDurationSeconds)
                )
                AppUiHelpers.fadeInView(durationText)
                view.getTimelineThumbs()
                durationText.setTranslationX(SharedHelpers.computeThumbOffset(view.durationText, view.seekBar))
                // The regular time label stays hidden for the whole drag and is faded back in by
                // onStopTrackingTouch.
                AppUiHelpers.fadeOutView(view.timeText)
            }

            1 -> {
                for (seekBarChangeListener in (target as LinkedHashSet<SeekBar.OnSeekBarChangeListener>)) {
                    seekBarChangeListener.onStartTrackingTouch(bar)
                }
            }

            else -> {
                val view = target as ControlsView
                view.isVisible = true
                for (listener in view.listeners) {
                    listener.onCompleted()
                }
                view.getIntervals()
            }
        }
    }

    override fun onStopTrackingTouch(bar: SeekBar?) {
        when (kind) {
            0 -> {
                bar!!.setOnTouchListener(null)
                val progress = bar.progress.toLong()
                val view = target as VideoSeekView
                // A negative duration is clamped to 0 before the time text is updated, so -1
                // becomes 0.
                view.updateTimeText(progress, Math.max(view.currentVideoDurationSeconds, 0L))
                // ViewSeekTask(7, view) is passed as the end runnable of the preview fade-out.
                AppUiHelpers.fadeOutView(view.preview, endRunnable = ViewSeekTask(7, view))
                AppUiHelpers.fadeOutView(view.durationText)
                AppUiHelpers.fadeInView(view.timeText)
            }

            1 -> {
                for (seekBarChangeListener in (target as LinkedHashSet<SeekBar.OnSeekBarChangeListener>)) {
                    seekBarChangeListener.onStopTrackingTouch(bar)
                }
            }

            else -> {
                val view = target as ControlsView
                // The seek event carries the controller's progress at release and is sent only
                // when the view has an action handler.
                view.getVideoActionHandler()?.handleAction(SeekVideoEvent(view.controller.getProgress()))
                view.isVisible = false
                for (listener in view.listeners) {
                    listener.onPrepared()
                }
                view.getIntervals()
            }
        }
    }
}
