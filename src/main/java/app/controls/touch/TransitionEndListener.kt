/*
 * Animator listener that shows or hides player-control views, notifies visibility changes or
 * schedules an auto-hide, with the action chosen by the index fixed at construction. Views that
 * animate in are made visible in onAnimationStart so the whole transition can be seen. Views that
 * animate out are hidden only in onAnimationEnd, after the motion finishes.
 */
package app.controls.touch

import android.animation.Animator
import androidx.core.view.isVisible

/**
 * The index never changes, so each transition needs its own listener instance.
 */
class TransitionEndListener(
    val controller: ControlsVisibilityController,
    val index: Int
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
        when (index) {
            // These transitions need no action when they start
            0, 1, 2, 3, 6, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 23 -> {}
            // Indexes 4, 5, 8, 22 and 24 to 27 reveal a view before it starts moving in.
            4 -> controller.minimalGroup.setVisible(true)
            5 -> controller.binding.seekBarViewContainer.isVisible = true
            // Index 7 reports the controls as hidden as soon as its animation begins, while index
            // 21 reports them as shown only at the end.
            7 -> controller.notifyVisibilityChanged(false)
            8 -> controller.binding.reverseControlsOverlayLayout.isVisible = true
            22 -> controller.primaryGroup.setVisible(true)
            24 -> controller.binding.endViewContainer.isVisible = true
            25 -> controller.binding.fastSpeedHint.isVisible = true
            26 -> controller.binding.fastSpeedHint.isVisible = true
            // Any index outside the listed ones, for example 28 or -1, falls to else and shows
            // fullPreviewSeek, the same as 27.
            27 -> controller.binding.fullPreviewSeek.isVisible = true
            else -> controller.binding.fullPreviewSeek.isVisible = true
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        // With no else branch, start-only indexes such as 4, 5, 7, 8, 22 and 24 to 27, and any
        // unlisted value, do nothing at the end.
        when (index) {
            0 -> controller.binding.extendSeekBar.isVisible = false
            1 -> controller.binding.extendSeekBarOverlay.isVisible = false
            2 -> controller.binding.seekTime.isVisible = false
            3 -> controller.binding.cancelExtendSeekBar.isVisible = false
            6 -> controller.primaryGroup.setVisible(false)
            9 -> controller.binding.endViewContainer.isVisible = false
            10 -> controller.binding.fastSpeedHint.isVisible = false
            11 -> controller.binding.fastSpeedHint.isVisible = false
            // Indexes 12, 16 and 20 start the controller's hide timer with a 3000 ms delay once
            // their animation completes.
            12 -> controller.scheduleHide(3000L, true)
            13 -> controller.binding.fullPreviewSeek.isVisible = false
            14 -> controller.binding.fullPreviewSeek.isVisible = false
            15 -> controller.binding.seekTime.isVisible = false
            16 -> controller.scheduleHide(3000L, true)
            // Indexes 17 and 18 put the episode title back to full opacity rather than hiding it.
            17 -> controller.binding.seekTime.episodeTitleView.alpha = 1f
            18 -> controller.binding.seekTime.episodeTitleView.alpha = 1f
            19 -> controller.binding.seekPreview.isVisible = false
            20 -> controller.scheduleHide(3000L, true)
            21 -> controller.notifyVisibilityChanged(true)
            23 -> controller.binding.reverseControlsOverlayLayout.isVisible = false
        }
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
