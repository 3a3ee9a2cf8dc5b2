/*
 * Fades an animatable float up to 1 with the given spec inside a coroutine, then sets alphaState
 * to true.
 */
package app.feed2

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class FadeInCoroutine(
    val animatable: Animatable<Float, AnimationVector1D>,
    val animationSpec: AnimationSpec<Float>,
    val alphaState: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(coroutineScope: CoroutineScope) {
        try {
            // animateTo suspends until the value reaches 1, so in normal runs the flag is set only
            // after the fade has finished.
            animatable.animateTo(1.0f, animationSpec)
        } finally {
            // Marked as shown even when the animation is cancelled or fails
            alphaState.value = true
        }
    }
}
