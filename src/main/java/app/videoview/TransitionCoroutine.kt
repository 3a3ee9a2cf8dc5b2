/*
 * Runs the PiP transition animation for a view state. Without transition data it just animates to
 * 0. Otherwise it launches a scale-disappear animation and a loader coroutine, waits for the first
 * dismiss action from the manager's flow, then cancels the running animations, animates to 0 and
 * calls the matching finish method on the manager.
 */
package app.videoview

import android.util.Log
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class TransitionCoroutine(
    private val data: TransitionData?,
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val manager: PipTransitionState,
    private val session: VideoViewState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {

        // No child coroutines are started in this case, and neither finish method is called.
        if (data == null) {
            animatable.animateTo(0.0f)
            return
        }

        val scaleDisappear = scope.launch(block = ScaleDisappearAnimation(animatable))
        // The loader receives the scale job so its collector can work with that animation.
        val loader = scope.launch(block = LoaderFlowCoroutine(animatable, manager, scaleDisappear))

        // Suspends until the flow holder emits a value accepted by DismissActionPredicate.
        val dismissing = manager.flowHolder.first(DismissActionPredicate())

        when (dismissing) {
            PipDismissAction.RESTORE -> {
                try {
                    // Only the scale animation is cancelled here; the loader keeps running in the
                    // scope.
                    scaleDisappear.cancelAndJoin()
                    animatable.animateTo(0.0f, tween(130))
                } finally {
                    // In finally, so the transition is finished even if cancellation interrupts
                    // the animation.
                    manager.finishTransition()
                }
            }
            else -> {
                // Any action other than RESTORE takes this branch; values besides DISMISS are
                // logged but handled the same way.
                if (dismissing != PipDismissAction.DISMISS) {
                    Log.println(
                        Log.ERROR,
                        "OkVideoUi",
                        "unexpected dismiss transition $dismissing $manager $session"
                    )
                }
                try {
                    scaleDisappear.cancelAndJoin()
                    loader.cancelAndJoin()
                    animatable.animateTo(0.0f, tween(150))
                } finally {
                    // finishDismiss runs even if the cancellations or the 150 ms animation are
                    // interrupted.
                    manager.finishDismiss()
                }
            }
        }
    }
}
