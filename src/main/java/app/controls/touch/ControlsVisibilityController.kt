/*
 * Shows and hides the video controls, the error view and the end view by animating groups of views
 * from one layout binding. showControls and setControlsVisibleAnimated either start a lazily built
 * AnimatorSet or, when not animating, set alpha and visibility directly, and each first ends the
 * opposite animation if it is running, so a show and a hide never run at once. scheduleHide posts
 * hideJob through a DerWriter on the root view after removing any earlier pending task, so at most
 * one auto-hide is ever waiting. The player field must be set before showControls or scheduleHide
 * do anything.
 */
package app.controls.touch

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import app.animation.createAlphaAnimator
import app.animation.createFadeInAnimator
import app.animation.createFadeOutAnimator
import app.databinding.ControlsLayoutBinding
import app.holder.DerWriter
import app.video.controls.ControlsStateHolder
import one.video.controls.view.ErrorView
import one.video.controls20.SimpleControlsView
import player.Player
import player.PlaybackState2

class ControlsVisibilityController constructor(val binding: ControlsLayoutBinding) {
    val root: SimpleControlsView = binding.root
    var stateHolder: ControlsStateHolder = ControlsStateHolder
    /**
     * primaryGroup and allGroup hold the same nine views; endGroup leaves out the background and
     * the seek bar container; minimalGroup keeps six, without the seek bar container, the
     * play/pause button and the footer.
     */
    val primaryGroup = ViewGroupAlpha(
        binding.controlsBackground,
        binding.seekBarViewContainer,
        binding.playPauseButton,
        binding.primaryIcon,
        binding.secondaryIcon,
        binding.actionsLayout,
        binding.bottomActionsLayout,
        binding.centerLayout,
        binding.footerLayout
    )
    val endGroup = ViewGroupAlpha(
        binding.playPauseButton,
        binding.primaryIcon,
        binding.secondaryIcon,
        binding.actionsLayout,
        binding.bottomActionsLayout,
        binding.centerLayout,
        binding.footerLayout
    )
    val allGroup = ViewGroupAlpha(
        binding.controlsBackground,
        binding.seekBarViewContainer,
        binding.playPauseButton,
        binding.primaryIcon,
        binding.secondaryIcon,
        binding.actionsLayout,
        binding.bottomActionsLayout,
        binding.centerLayout,
        binding.footerLayout
    )
    val minimalGroup = ViewGroupAlpha(
        binding.controlsBackground,
        binding.primaryIcon,
        binding.secondaryIcon,
        binding.actionsLayout,
        binding.bottomActionsLayout,
        binding.centerLayout
    )

    /**
     * The controls start hidden and the optional control takes no layout space, so nothing shows
     * until showControls runs.
     */
    init {
        primaryGroup.setVisible(false)
        binding.optionalControl.view.visibility = View.GONE
    }

    /**
     * Built on first access and then reused; even an isRunning check creates the set if it does
     * not exist yet.
     */
    val showAnimatorSet: AnimatorSet by lazy { createShowAnimator() }
    val hideAnimatorSet: AnimatorSet by lazy { createHideAnimator() }

    // Posted with a delay to hide the controls automatically.
    val hideJob = Runnable { setControlsVisibleAnimated(true) }

    var player: Player? = null
    var showAnimator: ObjectAnimator? = null
    var hideAnimator: ObjectAnimator? = null
    var host: ControlsStateApplier? = null
    var controlsVisible: Boolean = false
    var errorView: ErrorView? = null
    var hideTask: DerWriter? = null

    val seekBarAnimator by lazy { createLayoutTransition(binding.extendSeekBar) }
    val seekBarOverlayAnimator by lazy { createLayoutTransition(binding.extendSeekBarOverlay) }
    val seekTimeAnimator by lazy { createLayoutTransition(binding.seekTime) }
    val cancelSeekAnimator by lazy { createLayoutTransition(binding.cancelExtendSeekBar) }

    val footerAnimator by lazy { createLayoutTransition(binding.footerLayout) }
    val seekContainerAnimator by lazy { createLayoutTransition(binding.seekBarViewContainer) }

    val showEndAnimator: Animator by lazy { createEndViewShowAnimator() }
    val hideEndAnimator: Animator by lazy { createEndViewHideAnimator() }

    companion object {
        /**
         * Uses a fixed 3000 ms delay, the same one the non-animated show path uses.
         */
        fun scheduleAutoHide(controller: ControlsVisibilityController, allowSpeedControl: Boolean) {
            controller.scheduleHide(3000L, allowSpeedControl)
        }
    }

    /**
     * Returns at once when player is null, leaving any pending hide in place. Otherwise the
     * previous task is first detached from its view, and a new one is made only when
     * allowSpeedControl is true, the player is ready and its state is not ENDED. So
     * scheduleHide(3000L, false) just cancels the pending hide.
     */
    fun scheduleHide(delayMs: Long, allowSpeedControl: Boolean) {
        val currentPlayer = player ?: return
        hideTask?.let {
            val v = it.view
            val runnable = it.runnable
            if (it.isAttached) {
                v.removeCallbacks(runnable)
                v.removeOnAttachStateChangeListener(it.listener)
                it.isAttached = false
            }
        }
        hideTask = null
        if (allowSpeedControl) {
            if (currentPlayer.isReady()) {
                val playbackState = currentPlayer.state
                if (playbackState != PlaybackState2.ENDED) {
                    val task = DerWriter(root, hideJob, delayMs)
                    // hideTask keeps only a task that reports isAttached right after construction;
                    // any other task is dropped.
                    hideTask = if (task.isAttached) task else null
                }
            }
        }
    }

    /**
     * Returns four fade-outs for the extended seek bar views, each setting its view to GONE at the
     * end so the view stops taking layout space. With isAudioTrack, three more are added: the
     * minimal group's alpha animation, which hides the background at its end, plus fade-ins for
     * the footer and the seek bar container, which is made VISIBLE at its end, for seven in all.
     * None of them are started here.
     */
    fun createAnimators(isAudioTrack: Boolean): List<Animator> {
        return buildList {
            var animator: Animator = createFadeOutAnimator(binding.extendSeekBar)
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    binding.extendSeekBar.visibility = View.GONE
                }
            })
            add(animator)
            animator = createFadeOutAnimator(binding.extendSeekBarOverlay)
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    binding.extendSeekBarOverlay.visibility = View.GONE
                }
            })
            add(animator)
            animator = createFadeOutAnimator(binding.seekTime)
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    binding.seekTime.visibility = View.GONE
                }
            })
            add(animator)
            animator = createFadeOutAnimator(binding.cancelExtendSeekBar)
            animator.addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    binding.cancelExtendSeekBar.visibility = View.GONE
                }
            })
            add(animator)
            if (isAudioTrack) {
                animator = createAlphaAnimator(minimalGroup)
                animator.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        binding.controlsBackground.visibility = View.GONE
                    }
                })
                add(animator)
                animator = createFadeInAnimator(binding.footerLayout)
                add(animator)
                animator = createFadeInAnimator(binding.seekBarViewContainer)
                animator.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        binding.seekBarViewContainer.visibility = View.VISIBLE
                    }
                })
                add(animator)
            }
        }
    }

    /**
     * Passing false cancels any pending auto-hide without scheduling another, so hideJob, which
     * lands here, never reschedules itself. With immediate true, the hide set starts unless it is
     * already running. With false, a running hide set is ended at its final values; if none is
     * running, the controls are hidden at once and the reverse overlay is shown at full alpha.
     */
    fun setControlsVisibleAnimated(immediate: Boolean) {
        scheduleHide(3000L, false)
        // Ending the show set jumps it to its final values before the hide begins, so the two sets
        // cannot run together.
        if (showAnimatorSet.isRunning()) {
            showAnimatorSet.end()
        }
        if (immediate) {
            if (!hideAnimatorSet.isRunning) {
                hideAnimatorSet.start()
            }
        } else {
            if (hideAnimatorSet.isRunning) {
                hideAnimatorSet.end()
            } else {
                notifyVisibilityChanged(false)
                primaryGroup.setAlpha(0.0f)
                primaryGroup.setVisible(false)
                val overlay = binding.reverseControlsOverlayLayout
                overlay.setAlpha(1.0f)
                overlay.setVisibility(View.VISIBLE)
            }
        }
    }

    /**
     * A running hide animation is ended at its final values; if none is running, the container is
     * cleared to zero alpha and GONE directly. A running show animation is always ended first.
     */
    fun hideEndViewContainer() {
        val container = binding.endViewContainer
        if (showEndAnimator.isRunning) {
            showEndAnimator.end()
        }
        if (!hideEndAnimator.isRunning) {
            container.setAlpha(0.0f)
            container.setVisibility(View.GONE)
        } else {
            hideEndAnimator.end()
        }
    }

    /**
     * Does nothing unless errorView, showAnimator and hideAnimator are all set. The hide animator
     * is ended in both cases; show false also ends the show animator and then hides the error view
     * directly at zero alpha.
     */
    fun animateErrorView(show: Boolean) {
        errorView?.let {
            val showErrorAnim = showAnimator
            if (showErrorAnim != null) {
                val animatorHide = hideAnimator
                if (animatorHide != null) {
                    if (animatorHide.isRunning) {
                        animatorHide.end()
                    }
                    if (show) {
                        if (!showErrorAnim.isRunning) {
                            showErrorAnim.start()
                        }
                    } else {
                        if (showErrorAnim.isRunning) {
                            showErrorAnim.end()
                        }
                        it.setAlpha(0.0f)
                        it.setVisibility(View.GONE)
                    }
                }
            }
        }
    }

    fun hideReverseOverlay() {
        binding.reverseControlsOverlayLayout.setAlpha(0.0f)
        binding.reverseControlsOverlayLayout.setVisibility(View.GONE)
    }

    /**
     * Comparing against controlsVisible means repeated calls with the same value send no event.
     * controlsVisible is updated even when host is null, so a change made with no host is not
     * reported later.
     */
    fun notifyVisibilityChanged(visible: Boolean) {
        if (controlsVisible != visible) {
            // The VisibilityChanged event is passed to handleControlsEvent on the host view's b0
            // only when b0 is set.
            host?.let { stateApp ->
                val listener = stateApp.view.b0
                if (listener != null) {
                    val event = VisibilityChanged(visible)
                    listener.handleControlsEvent(event)
                }
            }
            controlsVisible = visible
        }
    }

    /**
     * Does nothing when player is null or its state is IDLE. On the direct path, auto-hide is
     * scheduled after 3000 ms. On the animated path it is scheduled after 3300 ms, and only when
     * the show set was not already running, so repeated animated calls during a show leave the
     * earlier timer as it is.
     */
    fun showControls(immediate: Boolean, allowSpeedControl: Boolean) {
        val state = player?.state
        if (state != null && state != PlaybackState2.IDLE) {
            if (hideAnimatorSet.isRunning) {
                hideAnimatorSet.end()
            }
            if (!immediate) {
                if (showAnimatorSet.isRunning) {
                    showAnimatorSet.end()
                } else {
                    notifyVisibilityChanged(true)
                    primaryGroup.setAlpha(1.0f)
                    primaryGroup.setVisible(true)
                    hideReverseOverlay()
                }
                scheduleHide(3000L, allowSpeedControl)
            } else if (!showAnimatorSet.isRunning) {
                showAnimatorSet.start()
                scheduleHide(3300L, allowSpeedControl)
            }
        }
    }

    /**
     * A running hide animation is always ended first; with show true, the show animation starts
     * unless it is already running.
     */
    fun animateEndView(show: Boolean) {
        val container = binding.endViewContainer
        if (hideEndAnimator.isRunning) {
            hideEndAnimator.end()
        }
        if (show) {
            if (!showEndAnimator.isRunning) {
                showEndAnimator.start()
            }
        } else if (showEndAnimator.isRunning) {
            showEndAnimator.end()
        } else {
            container.setAlpha(1.0f)
            container.setVisibility(View.VISIBLE)
        }
    }
}
