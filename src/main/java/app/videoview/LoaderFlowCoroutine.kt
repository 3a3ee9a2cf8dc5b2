/*
 * Drives the transition animation from the manager's flow holder. It first suspends until a value
 * satisfying NullSupplier appears, then hands every value to an AnimationCollector together with
 * the animatable and the given job.
 */
package app.videoview

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first

class LoaderFlowCoroutine(
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val manager: PipTransitionState,
    private val job: Job,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {

        val manager = manager
        val job = job

        manager.flowHolder
            .first(NullSupplier())

        // collectLatest cancels the animation work for an older value as soon as a newer one is
        // emitted.
        manager.flowHolder
            .collectLatest(AnimationCollector(animatable, manager, job))
    }
}
