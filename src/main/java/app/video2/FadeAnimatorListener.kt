/*
 * Makes the target view VISIBLE when a fade to full alpha starts, and GONE when a fade to zero
 * ends, so the view shows during a fade-in and drops out of layout only after a fade-out.
 */
package app.video2

import android.animation.Animator
import android.view.View

class FadeAnimatorListener(
    private val targetAlpha: Float,
    private val controller: YouTubeOverlayController
) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animator: Animator) = Unit

    override fun onAnimationStart(animator: Animator) {
        if (targetAlpha == 1f)
            controller.targetView.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animator: Animator) {
        if (targetAlpha == 0f)
            controller.targetView.visibility = View.GONE
    }

    override fun onAnimationCancel(animator: Animator) = Unit

}
