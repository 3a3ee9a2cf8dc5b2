/*
 * Runs the overlay animation that matches the previous dismiss action. With no previous action,
 * the cancellation job is cancelled and awaited before the dim value animates to 1. KILL and UNDO
 * do nothing. HIDE animates the dim value to 0 and may then move the sheet to HIDDEN.
 */
package app.videoview

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin

internal class FadeOutOverlay(
    private val dimAnimator: Animatable<Float, AnimationVector1D>,
    private val dismissState: CoroutineScopeHolder,
    private val cancellation: Job,
) {
    suspend fun run(prevState: PipDismissAction?) {
        when (prevState) {
            null -> {
                cancellation.cancelAndJoin()
                dimAnimator.animateTo(1f)
            }

            PipDismissAction.KILL -> return

            PipDismissAction.UNDO -> return

            PipDismissAction.HIDE -> {
                cancellation.cancelAndJoin()
                // Damping ratio 1 is critical damping, so the value settles at 0 without
                // overshoot.
                dimAnimator.animateTo(0f, spring(dampingRatio = 1f, stiffness = 3000f))
                with(dismissState) {
                    // Checked after the animation suspends, because either flow may change
                    // meanwhile. A sheet that is already DISMISSED, or a newer dismiss action, is
                    // not overwritten.
                    if (sheetFlow.value !== DismissState.DISMISSED && dismissFlow.value === PipDismissAction.HIDE) {
                        sheetFlow.value = DismissState.HIDDEN
                    }
                }
            }
        }
    }
}
