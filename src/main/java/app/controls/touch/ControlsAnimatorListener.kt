/*
 * Animator listener whose action depends on type. With type 0, the ErrorView target becomes
 * visible when the animation starts. With type 1, it is set to GONE at the end. Any other type
 * clears the ContentScaler target's animator on end.
 */
package app.controls.touch

import android.animation.Animator
import android.view.View
import one.video.controls.view.ErrorView
import scene.ContentScaler

class ControlsAnimatorListener(
    val type: Int,
    val target: Any
) : Animator.AnimatorListener {

    override fun onAnimationStart(animator: Animator) {
        when (type) {
            0 -> (target as ErrorView).visibility = View.VISIBLE
        }
    }

    override fun onAnimationEnd(animator: Animator) {
        when (type) {
            0 -> {
            }
            1 -> (target as ErrorView).visibility = View.GONE
            else -> (target as ContentScaler).animator = null
        }
    }

    override fun onAnimationCancel(animator: Animator) = Unit
    override fun onAnimationRepeat(animator: Animator) = Unit
}
