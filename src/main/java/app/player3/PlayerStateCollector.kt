/*
 * Copies each value that snapshotFlow observes from the Animatable into a MutableState.
 */
package app.player3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope

class PlayerStateCollector(
    val animatable: Animatable<Float, AnimationVector1D>,
    val playerState: MutableState<Float>
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // This never completes on its own. It suspends until the calling coroutine is cancelled.
        snapshotFlow { animatable.value }.collect { playerState.value = it }
    }
}
