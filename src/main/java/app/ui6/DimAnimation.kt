/*
 * Animates the given Animatable to 1 when enabled and to 0.8 when disabled, using the supplied
 * spec. It suspends until the animation ends; a newer animateTo on the same Animatable interrupts
 * it.
 */
package app.ui6

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope

class DimAnimation(
    val animatable: Animatable<Float, AnimationVector1D>,
    val enabled: Boolean,
    val animationSpec: AnimationSpec<Float>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        animatable.animateTo(
            targetValue = if (enabled) 1f else 0.8f,
            animationSpec = animationSpec,
        )
    }
}
