/*
 * Runs a fling on the player's integer input state as a spline decay, then hands control back to
 * the player's input job.
 */
package app.videoview

import androidx.compose.animation.core.AnimationEndReason
import androidx.compose.animation.splineBasedDecay
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class AnimateOffsetCoroutine(
    val visibility: MutableState<Density>,
    val layoutInfo: Velocity,
    private val player: PlayerInputController,
    val scope: CoroutineScope
) {
    suspend operator fun invoke(launchScope: CoroutineScope) {
        val decay = splineBasedDecay<Int>(visibility.value)
        // The fling velocity is damped before it drives the decay animation.
        val distance = (layoutInfo.y / 1.83F).toInt()
        val startValue = player.inputStateCopy.value
        val result = player.inputStateCopy.animateDecay(distance, decay) { }
        // Only a negative fling that stops at a bound releases overscroll, with the overshoot
        // taken as start value minus end value. It is launched separately, so relaunchInputJob
        // runs without waiting.
        if (distance < 0 && result.endReason == AnimationEndReason.BoundReached) {
            val overshoot = startValue - player.inputStateCopy.value
            launchScope.launch { player.releaseOverscroll(overshoot) }
        }
        // The direction flag is true only for a positive distance; zero counts as false.
        player.relaunchInputJob(distance > 0, scope)
    }
}
