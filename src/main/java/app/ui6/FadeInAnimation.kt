/*
 * Animates the given Animatable to 1 when visible and to 0 when hidden, using the supplied spec,
 * then calls onFinished.
 */
package app.ui6

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope

class FadeInAnimation(
    val animatable: Animatable<Float, AnimationVector1D>,
    val visible: Boolean,
    val animationSpec: AnimationSpec<Float>,
    val onFinished: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        animatable.animateTo(
            targetValue = if (visible) 1f else 0f,
            animationSpec = animationSpec,
        )
        // onFinished runs only if animateTo returns normally. If the animation is interrupted, the
        // cancellation exception skips this call.
        onFinished()
    }
}
