/*
 * Routes animator lifecycle events to one of a few behaviors chosen by the integer kind, casting
 * the untyped target to the type that behavior expects. On end, kind 6 prepares and restarts a
 * held animator, and kind 9 dismisses the target and detaches itself. On start, kind 8 resets a
 * seek view's drag state and unpresses one arrow. Every other kind, and every cancel, falls
 * through to the adapter's default handling, and a kind paired with the wrong target fails at the
 * cast.
 */
package app.drawable

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import app.animation.AnimatorHolder
import app.gesture.ArrowHintAnimator
import app.gesture.SeekDirection
import seekbar.Dismissable

class AnimationListener(val kind: Int, val target: Any) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            6 -> {
                // Each end re-prepares and starts the held animator again, so this listener keeps
                // chaining the animation into another run every time it finishes.
                val animatorHolder = target as AnimatorHolder
                animatorHolder.prepare()
        animatorHolder.animator.start()
            }
            9 -> {
                (target as Dismissable).dismiss()
        // Detaching after dismissing means a later end of the same animator will not call dismiss
        // a second time.
        animation.removeListener(this)
            }
            else -> super.onAnimationEnd(animation)
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        when (kind) {
            else -> super.onAnimationCancel(animation)
        }
    }

    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            8 -> {
                val handler = (target as ArrowHintAnimator).listener
                val seekView = handler.view
                // Position 0 handles the left arrow and any other position handles the right one.
                // The drag state is cleared only when it points in that same direction, so a drag
                // the other way is left intact, while the pressed flag is always cleared.
                when (handler.position) {
                    0 -> {
                        if (seekView.dragHelper.state == SeekDirection.LEFT) {
                            val seekState = seekView.dragHelper
                            seekState.pending = false
                            seekState.state = null
                            seekState.count = 0
                        }
                        seekView.views.left.isPressed = false
                    }
                    else -> {
                        if (seekView.dragHelper.state == SeekDirection.RIGHT) {
                            val seekState = seekView.dragHelper
                            seekState.pending = false
                            seekState.state = null
                            seekState.count = 0
                        }
                        seekView.views.right.isPressed = false
                    }
                }
            }
            else -> super.onAnimationStart(animation)
        }
    }
}
