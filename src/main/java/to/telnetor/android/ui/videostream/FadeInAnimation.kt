/*
 * Animates the value up to 1 with a stiff spring. animateTo suspends until the value settles, and
 * it cancels any animation already running on the same Animatable.
 */
package to.telnetor.android.ui.videostream

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import kotlinx.coroutines.CoroutineScope

internal class FadeInAnimation(
    private val animator: Animatable<Float, AnimationVector1D>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        animator.animateTo(
            targetValue = 1f,
            animationSpec = spring(stiffness = 1_500f),
        )
    }
}
