/*
 * Animator listener whose index selects the action: 0 shows seekPreview when the animation starts.
 * Any other index shows seekTime only after it ends.
 */
package app.controls.touch

import android.animation.Animator
import androidx.core.view.isVisible

class TransitionStartListener(
    val controller: ControlsVisibilityController,
    val index: Int
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        when (index) {
            0 -> controller.binding.seekPreview.isVisible = true
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (index) {
            // Index 0 needs no action at the end, because seekPreview is already visible.
            0 -> {}
            else -> controller.binding.seekTime.isVisible = true
        }
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}
