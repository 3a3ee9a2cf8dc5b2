package app.player3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Mirrors an [Animatable] into [stateFlow] on a child coroutine and,
 * whenever [visibleFlow] turns true, pulses it until the value changes.
 */
class PlayerMainCoroutine(
    val stateFlow: MutableState<Float>,
    val visibleFlow: MutableState<Boolean>
) {
    /**
     * Never returns normally; it suspends while the visibility flow is collected.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // Starts at 1, the value every pulse ends on.
        val progressAnimatable = Animatable(1f)
        // Runs concurrently with the visibility-driven loop below.
        scope.launch { PlayerStateCollector(progressAnimatable, stateFlow)(this) }

        val opacity = tween<Float>(durationMillis = 1000, easing = LinearEasing)
        // collectLatest cancels the previous loop and waits for it, so a change takes effect only
        // after the running pulse finishes.
        snapshotFlow { visibleFlow.value }.collectLatest { VisibilityLoop(progressAnimatable, opacity)(it) }
    }
}
