package app.player3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.TweenSpec
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/** While the received value is true, keeps pulsing the animatable; a started pulse always runs to its end. */
class VisibilityLoop(
    val animatable: Animatable<Float, AnimationVector1D>,
    val target: TweenSpec<Float>
) {
    private var visible: Boolean = false

    suspend operator fun invoke(value: Boolean) {
        visible = value
        // A false value returns at once; the animatable stays where the last finished pulse left
        // it, which is 1.
        if (!visible) return
        while (currentCoroutineContext().isActive) {
            // Cancellation cannot stop a pulse midway; isActive is only checked between pulses, so
            // the loop ends at the next pulse boundary.
            withContext(NonCancellable) {
                ProgressAnimator(animatable, target)()
            }
        }
    }
}
