/*
 * Routes gesture callbacks from a GestureDetector to one of two views chosen by kind: 0 treats
 * target as a SimpleControlsView for video controls, 1 treats it as a ZoomImageView, and other
 * values fall back to the base listener, except in onSingleTapConfirmed and onLongPress, where
 * every non-zero kind takes the zoom branch. On the controls view, single taps show the fast-seek
 * hint, and onDown counts repeated taps on the left or right tap areas, seeking the player 10 s
 * per tap once a second tap arrives inside the double-tap timeout. On the zoom view, double taps
 * animate between maximum zoom and a double-tap scale, and flings replace any running FlingRunner.
 * Tap-counting state lives on the fast-seek drag helper, so it carries over from one event to the
 * next.
 */
package app.controls.touch

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.OverScroller
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.dispatch.MediaAdapter
import app.fastseek.FastSeekBinding
import app.gesture.DoubleTapHandler
import app.gesture.SeekDirection
import app.host.ControlsHost
import app.videoview.PlayerViewBinder2
import app.zoom.FlingRunner
import app.zoom.ZoomAnimator
import app.zoom.ZoomImageView
import app.zoom.ZoomState
import one.video.controls20.SimpleControlsView
import player.PlaybackState2

/**
 * The target is cast to the view type that kind selects on every call, so pairing a kind with the
 * wrong view type throws ClassCastException.
 */
class ControlsGestureListener(
    val target: View,
    val kind: Int,
) : GestureDetector.SimpleOnGestureListener() {

    /**
     * For kind 0 the tap is always reported as consumed, but the hint is touched only when a
     * player exists, its state is neither IDLE nor ERROR, and the extended seek panel is closed.
     */
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean =
        when (kind) {
            0 -> {
                val v = target as SimpleControlsView
                val playerState = v.player?.state
                if (playerState != null && playerState != PlaybackState2.IDLE && playerState != PlaybackState2.ERROR) {
                    if (!v.isExtendSeekOpened()) {
                        val hint = v.fastSeekHint
                        // An already shown hint is just made visible again; otherwise showHint
                        // runs.
                        if (hint.isHintShown) {
                            hint.setHintVisible(true)
                        } else {
                            hint.showHint(true, true)
                        }
                    }
                }
                true
            }

            else -> {
                val v = target as ZoomImageView
                // The double-tap listener gets first say; without one, the tap becomes a click on
                // the view.
                v.doubleTapListener?.onSingleTapConfirmed(e) ?: v.performClick()
            }
        }

    override fun onDoubleTap(e: MotionEvent): Boolean =
        when (kind) {
            1 -> {
                val v = target as ZoomImageView
                // Disabled double tap is reported as not handled, and the listener is never
                // called.
                if (!v.doubleTapEnabled) {
                    false
                } else {
                    val handled = v.doubleTapListener?.onDoubleTap(e) ?: false
                    // Zoom runs only when no other zoom gesture is in progress, and then true is
                    // returned whatever the listener answered.
                    if (v.zoomState == ZoomState.NONE) {
                        // A scale of 0 means none was set, so the view's default is used.
                        val doubleTapScale =
                            if (v.doubleTapScale == 0f) v.defaultDoubleTapScale else v.doubleTapScale
                        val currentZoom = v.currentZoom
                        val maxZoom = (target as ZoomImageView).maxZoom
                        // Toggle: exactly at maxZoom the target drops to the double-tap scale,
                        // otherwise it jumps to maxZoom; e.g. with maxZoom 3 and current 1.5 the
                        // target is 3, and the next double tap at 3 goes back to the scale.
                        val targetZoom = if (currentZoom == maxZoom) doubleTapScale else maxZoom
                        v.postOnAnimation(
                            ZoomAnimator(target as ZoomImageView, targetZoom, e.x, e.y, false)
                        )
                        true
                    } else {
                        handled
                    }
                }
            }

            else -> super.onDoubleTap(e)
        }

    override fun onDoubleTapEvent(e: MotionEvent): Boolean =
        when (kind) {
            // Only forwarded to the listener; without one the event is not consumed.
            1 -> (target as ZoomImageView).doubleTapListener?.onDoubleTapEvent(e) ?: false
            else -> super.onDoubleTapEvent(e)
        }

    override fun onLongPress(e: MotionEvent) {
        when (kind) {
            0 -> {
                val v = target as SimpleControlsView
                // Returns early unless the player is PLAYING and the current speed is known and
                // not already a fast speed.
                if (v.player?.state != PlaybackState2.PLAYING) return
                val playbackSpeed = v.viewState?.playbackSpeed
                if (playbackSpeed == null || playbackSpeed.isFastSpeed) return
                v.controlsStyle
            }

            else -> {
                val v = target as ZoomImageView
                v.performLongClick()
            }
        }
    }

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean =
        when (kind) {
            1 -> {
                val v = target as ZoomImageView
                // A previous fling is stopped first: its view's zoom state goes back to NONE and
                // its scroller is forced to finish, so the old runner stops before the new one is
                // posted.
                val existingFling = v.flingRunner
                if (existingFling != null) {
                    ZoomImageView.setState(existingFling.zoomView as ZoomImageView, ZoomState.NONE)
                    ((existingFling.adapter as MediaAdapter).target as OverScroller).forceFinished(true)
                }
                val fling = FlingRunner(v, velocityX.toInt(), velocityY.toInt())
                v.postOnAnimation(fling)
                // Kept on the view so the next fling can stop this one.
                v.flingRunner = fling
                // The base listener's result is returned, so the fling is reported as not
                // consumed.
                super.onFling(e1, e2, velocityX, velocityY)
            }

            else -> super.onFling(e1, e2, velocityX, velocityY)
        }

    override fun onDown(e: MotionEvent): Boolean =
        when (kind) {
            0 -> {
                val v = target as SimpleControlsView
                val playerState = v.player?.state
                if (playerState != null && playerState != PlaybackState2.IDLE && playerState != PlaybackState2.ERROR) {
                    if (!v.isExtendSeekOpened()) {
                        val fastSeek = v.binding.fastSeek
                        val dragHelper = fastSeek.dragHelper
                        val leftTapView = dragHelper.leftView
                        val rightTapView = dragHelper.rightView
                        val ev = e
                        // Only touches at or left of the left view's right edge, or at or right of
                        // the right view's left edge, count; e.g. with those edges at 200 and 800,
                        // x=150 is LEFT and x=500 is ignored.
                        val seekDirection = when {
                            ev.x <= leftTapView.right -> SeekDirection.LEFT
                            ev.x >= rightTapView.left -> SeekDirection.RIGHT
                            else -> null
                        }
                        if (seekDirection != null) {
                            // Each flag is true unless the touch is on that side and its view is
                            // disabled, so taps on a disabled side are dropped.
                            val rightEnabled = (seekDirection != SeekDirection.RIGHT) || rightTapView.isEnabled
                            val leftEnabled = (seekDirection != SeekDirection.LEFT) || leftTapView.isEnabled
                            if (rightEnabled && leftEnabled) {
                                // A second tap within the timeout turns on fast-seek mode
                                if (!dragHelper.pendingTap) {
                                    // eventTime is in milliseconds; e.g. lastTapTime 1000 and
                                    // timeout 300: a tap at 1200 sets pendingTap, a tap at 1400
                                    // only records the time. Once pendingTap is set, lastTapTime
                                    // stops updating, and this method never clears it.
                                    if (ev.eventTime - dragHelper.lastTapTime < DoubleTapHandler.doubleTapTimeout) {
                                        dragHelper.pendingTap = true
                                    }
                                    dragHelper.lastTapTime = ev.eventTime
                                }
                                if (dragHelper.pendingTap) {
                                    when (seekDirection) {
                                        // Moves the touched side's ripple hotspot to the finger.
                                        SeekDirection.LEFT -> leftTapView.drawableHotspotChanged(ev.x, ev.y)
                                        SeekDirection.RIGHT -> rightTapView.drawableHotspotChanged(ev.x, ev.y)
                                    }
                                    // Switching sides restarts the count, so the label reflects
                                    // taps on the current side only.
                                    if (seekDirection != dragHelper.tapState) {
                                        dragHelper.tapState = seekDirection
                                        dragHelper.tapCount = 0
                                    }
                                    val tapCount = dragHelper.tapCount
                                    val newTapCount = tapCount + 1
                                    // The label formats tapCount times 10, e.g. the third tap on
                                    // one side passes 30.
                                    dragHelper.tapCount = newTapCount
                                    val seekTarget = dragHelper.position
                                    // A fresh FastSeekBinding marks which side this tap was on.
                                    val fastSeekEvent = FastSeekBinding()
                                    fastSeekEvent.side = seekDirection
                                    val fastSeekView = seekTarget.fastSeekView
                                    fastSeekView.seekEvent = fastSeekEvent
                                    val leftAnimator = fastSeekView.leftHintAnimator
                                    val rightAnimator = fastSeekView.rightHintAnimator
                                    val seekBinding = fastSeekView.binding
                                    when (seekDirection) {
                                        SeekDirection.LEFT -> {
                                            (seekBinding.leftArea as View).isPressed = true
                                            (seekBinding.rightArea as View).isPressed = false
                                            val leftLabel: TextView = seekBinding.leftLabel as AppCompatTextView
                                            val text = fastSeekView.resources.getString(2131952495, newTapCount * 10)
                                            leftLabel.text = text
                                            leftAnimator.play()
                                            // The opposite side's animators are ended or cancelled
                                            // so only the tapped side's hint plays.
                                            rightAnimator.appearAnimator.end()
                                            rightAnimator.pulseAnimator.cancel()
                                            rightAnimator.fadeAnimator.end()
                                            val listener = fastSeekView.listener
                                            if (listener != null) {
                                                val controlsView = (listener as ControlsHost).controlsView as SimpleControlsView
                                                // Each tap seeks 10000 ms back from the current
                                                // position whatever tapCount is; the growing figure
                                                // appears only in the label.
                                                controlsView.player?.let { pl ->
                                                    pl.seekTo(pl.position - 10000)
                                                }
                                                // After the seek the idle hint is hidden and the
                                                // events listener, if any, gets a seek event.
                                                controlsView.fastSeekHint.setHintVisible(false)
                                                val l = controlsView.uiEventsListener
                                                if (l != null) {
                                                    (l as PlayerViewBinder2).handleControlsEvent(SeekControlsEvent)
                                                }
                                            }
                                        }

                                        SeekDirection.RIGHT -> {
                                            (seekBinding.rightArea as View).isPressed = true
                                            (seekBinding.leftArea as View).isPressed = false
                                            val rightLabel: TextView = seekBinding.rightLabel as AppCompatTextView
                                            val text = fastSeekView.resources.getString(2131952495, newTapCount * 10)
                                            rightLabel.text = text
                                            // Mirrors the left branch, seeking 10000 ms forward.
                                            rightAnimator.play()
                                            leftAnimator.appearAnimator.end()
                                            leftAnimator.pulseAnimator.cancel()
                                            leftAnimator.fadeAnimator.end()
                                            val listener = fastSeekView.listener
                                            if (listener != null) {
                                                val controlsView = (listener as ControlsHost).controlsView as SimpleControlsView
                                                controlsView.player?.let { pl ->
                                                    pl.seekTo(pl.position + 10000)
                                                }
                                                controlsView.fastSeekHint.setHintVisible(false)
                                                val l = controlsView.uiEventsListener
                                                if (l != null) {
                                                    (l as PlayerViewBinder2).handleControlsEvent(SeekControlsEvent)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Kind 0 always reports the down event as consumed, even when no seek happened.
                true
            }

            else -> super.onDown(e)
        }
}
