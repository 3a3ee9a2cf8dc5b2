/*
 * Runs a fling on the controller's animatable. It first waits for any pending job to cancel,
 * starts a follow-up coroutine in the caller's scope and decays the value from a scaled velocity.
 * If the value then stopped within maxCount of an edge of the visible range, it snaps to that
 * edge.
 */
package app.videoview

import androidx.compose.animation.core.tween
import androidx.compose.animation.splineBasedDecay
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Velocity
import app.ui.AnimationBlock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch

class SeekCoroutine(
    private val owner: PlayerInputController,
    private val densityState: MutableState<Density>,
    private val velocity: Velocity,
    private val scope: CoroutineScope,
    private val maxCount: State<Int>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        // cancelAndJoin waits until the earlier job has finished before this fling starts driving
        // the animatable.
        owner.pendingJob?.cancelAndJoin()
        coroutineScope.launch(block = SeekFollowUpCoroutine(densityState, velocity, owner, scope))
        val density = densityState.value
        // Fling with the given velocity, damped by a fixed factor
        owner.animatable.animateDecay(
            (velocity.y / 1.83f).toInt(),
            splineBasedDecay(density),
            AnimationBlock(25)
        )

        val range = owner.visibleRange.value
        val count = maxCount.value
        val first = range.first
        val last = range.last
        // Snap to an edge of the visible range when the fling stopped close to it
        if (owner.animatable.value - first in 1..count) {
            owner.animatable.animateTo(first, tween(50))
        } else if (last - owner.animatable.value in 1..maxCount.value) {
            owner.animatable.animateTo(last, tween(50))
        }
    }
}
