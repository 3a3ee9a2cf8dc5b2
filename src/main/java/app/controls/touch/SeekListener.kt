/*
 * Reacts to playback callbacks by updating the controls view: onPrepared and onCompleted set the
 * seeking flags and hide or show the fast-seek preview, and the two position callbacks write whole
 * seconds into the view model's time state. The seeking flag links onCompleted to the next
 * onPlayingChanged, which records the position at that moment and refreshes timeline images and
 * intervals while playback is more than 2 s away from it.
 */
package app.controls.touch

import android.content.Context
import android.view.View
import kotlin.math.abs
import one.video.controls20.SimpleControlsView
import seekbar.api.PlaybackListener
import app.player.events.SaveSeekPositionEvent

class SeekListener(
    val controls: SimpleControlsView,
    context: Context,
) : PlaybackListener {

    var seeking = false
    /**
     * -1 means no position recorded; onCompleted resets it and the first onPlayingChanged
     * afterwards fills it.
     */
    var seekPosition: Long = -1L

    override fun onPrepared() {
        val fastSeekHint = controls.fastSeekHint
        controls.controlsStyle
        controls.isSeeking = false
        seeking = false
        controls.binding.extendSeekBarHint.visibility = View.GONE
        if (controls.isExtendSeekOpened()) {
            // The hide animation starts only if it is not already running and the preview is
            // visible, so repeated calls don't restart it.
            if (!fastSeekHint.hideAnimatorSet.value.isRunning) {
                if (fastSeekHint.binding.fullPreviewSeek.visibility == View.VISIBLE) {
                    fastSeekHint.hideAnimatorSet.value.start()
                }
            }
        } else {
            controls.seekPreview.getTimelineImages()
            controls.binding.seekBar.getIntervals()
            controls.controlsStyle
            FastSeekHintController.animateHint(fastSeekHint, true)
        }
    }

    override fun onCompleted() {
        val fastSeekHint = controls.fastSeekHint
        controls.isSeeking = true
        controls.controlsStyle
        seeking = true
        seekPosition = -1L
        if (!controls.isExtendSeekOpened()) {
            controls.actionHandler.handleAction(SaveSeekPositionEvent)
        }
        if (controls.isExtendSeekOpened()) {
            // Mirrors onPrepared: the show animation starts only if idle and the preview is not
            // yet visible.
            if (!fastSeekHint.showAnimatorSet.value.isRunning) {
                if (fastSeekHint.binding.fullPreviewSeek.visibility != View.VISIBLE) {
                    fastSeekHint.showAnimatorSet.value.start()
                }
            }
        } else {
            controls.binding.extendSeekBarHint.visibility = View.GONE
            FastSeekHintController.animateHint(fastSeekHint, false)
        }
    }

    override fun onPositionChanged(position: Long) {
        val viewModel = controls.viewModel
        val state = viewModel.timeState
        // Milliseconds are truncated to seconds, e.g. 65999 gives 65, and stored as durationSec;
        // with a null timeState nothing is stored but update still runs.
        viewModel.timeState = state?.copy(durationSec = (position / 1000).toInt())
        viewModel.update()
    }

    override fun onPlayingChanged(position: Long, isPlaying: Boolean) {
        val viewModel = controls.viewModel
        val state = viewModel.timeState
        viewModel.timeState = state?.copy(positionSec = (position / 1000).toInt())
        viewModel.update()
        if (controls.isSeeking) {
            if (seeking) {
                seeking = false
                seekPosition = position
            }
            // Example: recorded 10000 and now 12500 differ by 2500, above 2000, so previews
            // reload; at 11500 nothing is reloaded.
            if (seekPosition != -1L && abs(seekPosition - position) > 2000L) {
                controls.seekPreview.getTimelineImages()
                controls.binding.seekBar.getIntervals()
                controls.controlsStyle
            }
        }
        if (!controls.isSeeking && !controls.isExtendSeekOpened()) {
            return
        }
        controls.controlsStyle
    }
}
