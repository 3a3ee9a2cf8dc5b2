/*
 * Animates the shared alpha to 1 when finished is true and to 0 otherwise, suspending until the
 * animation ends.
 */
package to.telnetor.android.ui.videostream

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

class AlphaAnimationJob(
    private val alpha: Animatable<Float, AnimationVector1D>
) {
    suspend fun run(finished: Boolean) {
        val targetValue = if (finished) 1f else 0f
        alpha.animateTo(targetValue)
    }
}
