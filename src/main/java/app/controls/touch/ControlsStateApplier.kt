/*
 * Pushes a batch of player view states onto the child widgets of a SimpleControlsView, choosing
 * where each state goes by its runtime type. Most states go straight to a per-widget renderer. The
 * seek bar, cast text, extended seek bar and overall controls state are handled inline, and each
 * compares the incoming state with the last one stored on the view, so an unchanged state does no
 * work. The seek-bar path rebuilds its inner layout when switching between live and on-demand
 * content, then updates touch handling, max, progress and buffered progress in that order. The
 * controls-state path drives the fast-speed hint, show and hide transitions keyed by playback
 * mode, and a shown/hidden event to the controls listener.
 */
package app.controls.touch

import android.content.res.ColorStateList
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import bindings.LiveSeekBarBinding
import click.TaggedClickListener
import handlers.ControlsEventHandler
import layouts.SeekBarBinding
import one.video.controls20.PlaybackModeMapper
import one.video.controls20.SimpleControlsView
import to.telnetor.android.domain.interactors.ExtendSeekBarUpdate
import touch.TaggedTouchListener
import app.player.state.CancelExtendSeekBarViewState
import app.player.state.CastButtonState
import app.player.state.CastViewState
import app.player.state.ExtendSeekBarViewState
import app.player.state.FastSeekViewState
import app.player.state.FeedbackButtonState
import app.player.state.FullscreenButtonState
import viewstate.LogoButtonState
import app.player.state.PipButtonState
import app.player.state.PlayPauseButtonViewState
import app.player.state.PreviewScaleViewState
import app.player.state.ProgressViewState
import app.player.state.ScaleButtonState
import app.player.state.SeekViewState
import app.player.state.SettingsButtonState
import app.player.state.SimpleControlsViewState
import app.player.state.SoundOnlyViewState
import app.player.state.TechBugReportButtonState
import app.player.state.VideoTimeViewState
import app.player.state.ViewStates
import viewutil.ViewLookup

/**
 * Holds only the controls view it writes to. All comparison state lives on that view and its
 * children, so several appliers on one view would share it.
 */
class ControlsStateApplier(val view: SimpleControlsView) {

    /**
     * States are applied in list order. When a list holds two states of the same type, the later
     * one is applied on top of the earlier, because each inline branch compares against what the
     * earlier one stored.
     */
    fun applyState(state: ViewStates) {
        // with(view) lets bare names such as isSeeking, visibility, controlsState and the button
        // holders resolve against the controls view.
        with(view) {
            val binding = view.binding

            for (viewState in state.viewStates) {
                when (viewState) {
                    is PlayPauseButtonViewState -> {
                        binding.playPauseButton.renderer.render(viewState)
                    }
                    is FastSeekViewState -> {
                        binding.fastSeekView.renderer.render(viewState)
                    }
                    is SeekViewState -> {
                        val seekBarView = binding.seekBarContainer.seekBarView
                        val delegate = seekBarView.delegate
                        // This equality check gates the whole seek-bar branch. An identical state
                        // leaves layout, listeners, max and progress untouched.
                        if (seekBarView.lastState != viewState) {
                            val isLive = viewState.isLive
                            val duration = viewState.duration
                            val changeListener = seekBarView.seekBarChangeListener
                            val forwardTimeline = viewState.forwardTimeline
                            val container = delegate.container
                            // forwardTimeline is stored before any layout work because the max and
                            // progress steps below read it back from the delegate.
                            delegate.forwardTimeline = forwardTimeline
                            // isLive works as a three-way switch. Null clears the container and
                            // leaves no bar, true needs the live layout, and false needs the
                            // on-demand layout. A layout already present for the requested kind is
                            // kept and not inflated again.
                            if (isLive == null) {
                                container.removeAllViews()
                                delegate.vodBinding = null
                                delegate.liveBinding = null
                            } else if (isLive && delegate.liveBinding == null) {
                                container.removeAllViews()
                                delegate.liveBinding = null
                                delegate.vodBinding = null
                                // The inflated layout is attached to the container, so the lookups
                                // below search its fresh children.
                                LayoutInflater.from(container.context).inflate(2131558597, container)
                                run bind@{
                                    // missingId follows whichever required child is being looked
                                    // up, so the exception below names the first one that was not
                                    // found.
                                    var missingId = 2131362240
                                    val liveButton = ViewLookup.findChildViewById(container, 2131362240) as AppCompatTextView?
                                    if (liveButton != null) {
                                        missingId = 2131362525
                                        val seekBar = ViewLookup.findChildViewById(container, 2131362525) as AppCompatSeekBar?
                                        if (seekBar != null) {
                                            missingId = 2131362536
                                            val seekTime = ViewLookup.findChildViewById(container, 2131362536) as AppCompatTextView?
                                            if (seekTime != null) {
                                                val liveBinding = LiveSeekBarBinding(container, liveButton, seekBar, seekTime, 12)
                                                val colors = delegate.colors
                                                // Tinting reaches into the progress drawable's
                                                // layers. The background shape gets backgroundColor,
                                                // and the clipped progress shape gets activatedColor
                                                // while activated and defaultColor otherwise. A
                                                // layer of any other type is skipped by the safe
                                                // casts and left untinted.
                                                val layers = seekBar.progressDrawable as? LayerDrawable
                                                val background = layers?.findDrawableByLayerId(android.R.id.background) as? GradientDrawable
                                                val clip = layers?.findDrawableByLayerId(android.R.id.progress) as? ClipDrawable
                                                val progressShape = clip?.drawable as? GradientDrawable
                                                background?.setColor(colors.backgroundColor)
                                                progressShape?.setColor(
                                                    ColorStateList(
                                                        arrayOf(intArrayOf(android.R.attr.state_activated), intArrayOf()),
                                                        intArrayOf(colors.activatedColor, colors.defaultColor)
                                                    )
                                                )
                                                // All three live widgets start hidden. The duration
                                                // step below shows them once a non-zero duration
                                                // arrives.
                                                seekBar.visibility = View.GONE
                                                liveButton.visibility = View.GONE
                                                seekTime.visibility = View.GONE
                                                // Live and on-demand bars share the same change
                                                // listener, so drag callbacks reach the seek bar
                                                // view whichever layout is active.
                                                seekBar.setOnSeekBarChangeListener(changeListener)
                                                liveButton.setOnClickListener(TaggedClickListener(19, delegate))
                                                delegate.liveBinding = liveBinding
                                                // Returning here skips the throw. Reaching the throw
                                                // means one of the three lookups returned null.
                                                return@bind
                                            }
                                        }
                                    }
                                    // The missing id is turned into its resource name so the
                                    // exception identifies the absent child.
                                    val resourceName = container.resources.getResourceName(missingId)
                                    throw NullPointerException("Missing required view with ID: " + resourceName)
                                }
                            } else if (!isLive && delegate.vodBinding == null) {
                                container.removeAllViews()
                                delegate.vodBinding = null
                                delegate.liveBinding = null
                                val vodBinding = SeekBarBinding.inflate(LayoutInflater.from(container.context), container)
                                val seekBar = vodBinding.seekBar as AppCompatSeekBar
                                seekBar.setOnSeekBarChangeListener(changeListener)
                                delegate.vodBinding = vodBinding
                                // Horizontal padding is applied only on the on-demand path, and
                                // top and bottom padding are forced to zero.
                                val padding = delegate.horizontalPadding
                                seekBar.setPadding(padding, 0, padding, 0)
                                delegate.updateStyle()
                                delegate.updateStyle()
                            }

                            // This runs for every changed state, not only after a rebuild, so a
                            // change in touchEnabled takes effect even when the layout stays. A
                            // null bar skips touch setup.
                            val touchTarget = delegate.currentSeekBar()
                            if (touchTarget != null) {
                                if (delegate.touchEnabled) {
                                    touchTarget.setOnTouchListener(null)
                                } else {
                                    // Swallows touches while seeking is not allowed
                                    touchTarget.setOnTouchListener(TaggedTouchListener(1))
                                }
                            }

                            val lastState = seekBarView.lastState
                            // Max is recomputed on the first state and whenever duration or isLive
                            // differs from the last applied state. Position-only updates skip both
                            // this step and the duration listeners.
                            if (lastState == null || lastState.duration != duration || lastState.isLive != isLive) {
                                val bar = delegate.currentSeekBar()
                                if (bar != null) {
                                    if (delegate.vodBinding != null) {
                                        bar.max = duration.toInt()
                                    } else {
                                        val liveBinding = delegate.liveBinding
                                        if (liveBinding != null) {
                                            // A zero duration hides the live bar, the live button
                                            // and the time label together. Any non-zero duration
                                            // shows all three.
                                            val hasDuration = duration != 0L
                                            (liveBinding.seekBar as AppCompatSeekBar).visibility =
                                                if (hasDuration) View.VISIBLE else View.GONE
                                            val liveBindingForButton = delegate.liveBinding
                                            if (liveBindingForButton != null) {
                                                (liveBindingForButton.liveButton as AppCompatTextView).visibility =
                                                    if (hasDuration) View.VISIBLE else View.GONE
                                            }
                                            val liveBindingForTime = delegate.liveBinding
                                            if (liveBindingForTime != null) {
                                                (liveBindingForTime.seekTime as AppCompatTextView).visibility =
                                                    if (hasDuration) View.VISIBLE else View.GONE
                                            }
                                            // A forward timeline uses the duration as max, and a
                                            // backward one stores its negation. For example,
                                            // duration 90000 gives max 90000 forward and -90000
                                            // backward.
                                            bar.max = if (delegate.forwardTimeline) duration.toInt() else -duration.toInt()
                                        }
                                    }
                                }
                                // Listeners are called on the first state, on every duration
                                // change, and on a switch between live and on-demand even when the
                                // duration is unchanged.
                                for (durationListener in seekBarView.durationListeners) {
                                    durationListener.onDurationChanged(duration)
                                }
                            }

                            // While isTracking is set, position and buffer updates are skipped,
                            // but lastState is still recorded below.
                            if (!seekBarView.isTracking) {
                                val position = viewState.position
                                val isLiveEdge = viewState.isLiveEdge
                                val bar = delegate.currentSeekBar()
                                if (bar != null) {
                                    if (delegate.vodBinding != null) {
                                        bar.progress = position.toInt()
                                    } else if (delegate.liveBinding != null) {
                                        // On the backward timeline, progress counts up from the
                                        // negative max. For example, max -90000 with position
                                        // 30000 gives progress -60000.
                                        if (delegate.forwardTimeline) {
                                            // On a forward live timeline, a state flagged at the
                                            // live edge pins progress to max only when max is zero
                                            // or below. Otherwise progress follows position, so
                                            // max 0 at the live edge gives progress 0.
                                            val hasNoMax = bar.max <= 0
                                            bar.progress = if (isLiveEdge == true && hasNoMax) bar.max else position.toInt()
                                        } else {
                                            // Backward timeline: max is negative, progress counts from the live edge
                                            bar.progress = bar.max + position.toInt()
                                        }
                                    }
                                }
                                // Buffered progress is written only to the on-demand bar. Live
                                // bars get no secondary progress.
                                val bufferedPosition = viewState.bufferedPosition
                                val vodBinding = delegate.vodBinding
                                if (vodBinding != null) {
                                    (vodBinding.seekBar as AppCompatSeekBar).secondaryProgress = bufferedPosition.toInt()
                                }
                            }
                            // This is stored after every step, so the next call's equality,
                            // duration and isLive checks compare against this state.
                            seekBarView.lastState = viewState
                        }
                    }
                    is ProgressViewState -> {
                        binding.progressView.renderer.render(viewState)
                    }
                    is VideoTimeViewState -> {
                        binding.videoTimeView.renderer.render(viewState)
                    }
                    is CastViewState -> {
                        val castTextView = binding.castTextView
                        val castTextViewState = viewState.castTextViewState
                        // The cast text is reset only when its sub-state changes: text cleared and
                        // view hidden. The cast progress renderer below receives its sub-state on
                        // every CastViewState regardless.
                        if (castTextView.currentState != castTextViewState) {
                            castTextView.currentState = castTextViewState
                            castTextView.text = null
                            castTextView.visibility = View.GONE
                        }
                        binding.castProgressView.renderer.render(viewState.castProgressViewState)
                    }
                    is SoundOnlyViewState -> {
                        binding.soundOnlyView.renderer.render(viewState)
                    }
                    is SimpleControlsViewState -> {
                        val controller = fastSpeedHintController
                        // The whole branch runs only for a state that differs from controlsState,
                        // which is replaced with this state at the end.
                        if (controlsState != viewState) {
                            val previousFastSpeed = controlsState?.fastSpeedState
                            // The hint reacts only on the first controls state or to a flip of
                            // fastSpeedState.isActive. Activation schedules a hide 3000 ms ahead
                            // and plays the show animator unless the hint is already visible.
                            // Deactivation plays the hide animator only while the hint is visible.
                            // Both pick the expanded or collapsed animator by isExpanded.
                            if (previousFastSpeed == null || previousFastSpeed.isActive != viewState.fastSpeedState.isActive) {
                                if (viewState.fastSpeedState.isActive) {
                                    controller.scheduleHintHide(3000L, false)
                                    val hint = controller.binding.fastSpeedHint
                                    if (hint.visibility != View.VISIBLE) {
                                        (if (controller.isExpanded) controller.expandedShowAnimator.value else controller.collapsedShowAnimator.value).start()
                                    }
                                } else {
                                    val hint = controller.binding.fastSpeedHint
                                    if (hint.visibility == View.VISIBLE) {
                                        (if (controller.isExpanded) controller.expandedHideAnimator.value else controller.collapsedHideAnimator.value).start()
                                    }
                                }
                            }
                            // isShown is read now and compared with the previous state's value
                            // after the mode handling.
                            val isShown = viewState.isShown
                            val previousMode = controlsState?.mode
                            val mode = viewState.mode
                            val keepHidden = viewState.keepHidden
                            // Mode handling runs only on a mode transition, including the first
                            // state where previousMode is null. Repeating the same mode does
                            // nothing here.
                            if (previousMode != mode) {
                                // Maps the mode's ordinal to its branch number
                                when (PlaybackModeMapper.modeMapping[mode.ordinal]) {
                                    // Branch 1 shows the controls only when no seek is in progress
                                    // and the state does not ask to keep them hidden.
                                    1 -> {
                                        if (!isSeeking && !keepHidden) {
                                            controller.showControls(false, true)
                                        }
                                    }
                                    // Branch 2 enables the controls and stops auto-hide without
                                    // changing their visibility.
                                    2 -> {
                                        controller.setControlsEnabled(true)
                                        controller.cancelAutoHide()
                                    }
                                    // Branch 3 adds one condition to branch 1: the controls view
                                    // itself must be VISIBLE.
                                    3 -> {
                                        if (visibility == View.VISIBLE && !isSeeking && !keepHidden) {
                                            controller.showControls(false, false)
                                        }
                                    }
                                    // Branch 4 shows the controls regardless of isSeeking and
                                    // keepHidden.
                                    4 -> {
                                        controller.showControls(false, true)
                                    }
                                    // Branch 5 hides both the controls and the seek bar but leaves
                                    // the enabled state as it was.
                                    5 -> {
                                        controller.hideControls(false)
                                        controller.hideSeekBar()
                                    }
                                    // Branches 6 and 10 both reset the controls.
                                    6 -> {
                                        resetControls()
                                    }
                                    // Branch 7 hides controls and seek bar, shows progress with
                                    // true and disables the controls.
                                    7 -> {
                                        controller.hideControls(false)
                                        controller.showProgress(true)
                                        controller.setControlsEnabled(false)
                                        controller.hideSeekBar()
                                    }
                                    // Branch 8 shows the controls but disables them and stops them
                                    // from auto-hiding.
                                    8 -> {
                                        controller.showControls(false, true)
                                        controller.cancelAutoHide()
                                        controller.setControlsEnabled(false)
                                    }
                                    // Branch 9 hides and disables the controls and cancels
                                    // auto-hide.
                                    9 -> {
                                        controller.hideControls(false)
                                        controller.cancelAutoHide()
                                        controller.setControlsEnabled(false)
                                    }
                                    10 -> {
                                        resetControls()
                                    }
                                    // Branch 11 differs from branch 7: it passes false to
                                    // showProgress and leaves the seek bar alone. Any mapped value
                                    // outside 1 to 11 throws.
                                    11 -> {
                                        controller.hideControls(false)
                                        controller.showProgress(false)
                                        controller.setControlsEnabled(false)
                                    }
                                    else -> throw NoWhenBranchMatchedException()
                                }
                            }
                            // A ControlsShownEvent is sent on the first controls state and on each
                            // change of isShown, and only when a listener is set.
                            val previousState = controlsState
                            if (previousState == null || previousState.isShown != isShown) {
                                val eventListener = controlsListener
                                if (eventListener != null) {
                                    val event = ControlsShownEvent(isShown)
                                    (eventListener as ControlsEventHandler).onEvent(event)
                                }
                            }
                            // This is stored last so every check above compared against the
                            // previous state.
                            controlsState = viewState
                        }
                    }
                    is PreviewScaleViewState -> {
                        // Nothing to apply for this state
                    }
                    is ScaleButtonState -> {
                        scaleButtonHolder.renderer.render(viewState)
                    }
                    is ExtendSeekBarViewState -> {
                        val extendSeekBar = binding.extendSeekBar
                        // The extended seek bar updates only while visible. A state arriving while
                        // it is hidden is neither applied nor stored, so a later differing state
                        // is applied once it is visible.
                        if (viewState != extendSeekBar.currentState && extendSeekBar.visibility == View.VISIBLE) {
                            val previous = extendSeekBar.currentState
                            // Previous progress is 0 for the first state. The posted update
                            // receives the old progress and the new state, and runs from the
                            // view's message queue after this pass.
                            val previousProgress = if (previous != null) previous.progress else 0L
                            extendSeekBar.currentState = viewState
                            extendSeekBar.post(ExtendSeekBarUpdate(extendSeekBar, previousProgress, viewState))
                        }
                    }
                    is CancelExtendSeekBarViewState -> {
                        // This state is assigned on every call, with no equality check here.
                        binding.cancelExtendSeekBar.state = viewState
                    }
                    is PipButtonState -> {
                        pipButtonHolder.renderer.render(viewState)
                    }

                    is FullscreenButtonState -> {
                        fullscreenButtonHolder.renderer.render(viewState)
                    }

                    is LogoButtonState -> {
                        logoHolder.renderer.render(viewState)
                    }

                    is FeedbackButtonState -> {
                        feedbackHolder.renderer.render(viewState)
                    }

                    is TechBugReportButtonState -> {
                        techBugHolder.renderer.render(viewState)
                    }

                    is SettingsButtonState -> {
                        settingsButton.renderer.render(viewState)
                    }
                    is CastButtonState -> {
                        // Cast button states go to announcerHolder's announcer rather than to a
                        // renderer.
                        announcerHolder.announcer.render(viewState)
                    }

                    else -> {

                    }
                }
            }
        }
    }

}
