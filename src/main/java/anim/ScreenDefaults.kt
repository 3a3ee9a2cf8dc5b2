package anim

import android.animation.ObjectAnimator
import android.view.View

object ScreenDefaults {
    /**
     * One arrow of the fast-seek hint: fades in and out again (alpha 0 -> 1 -> 0) over 480 ms after
     * startDelay. With the 0/160/320 ms delays ArrowHintAnimator gives, the third arrow fades out
     * at 800 ms, when the hint text is hidden.
     */
    @JvmStatic
    fun createArrowAnimator(view: View, startDelay: Long): ObjectAnimator =
        ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f, 0f).apply {
            duration = 480L
            this.startDelay = startDelay
        }
}
