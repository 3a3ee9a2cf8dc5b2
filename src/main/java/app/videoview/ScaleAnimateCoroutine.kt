/*
 * Animates the value to 1.0 with a 300 ms tween and suspends until the animation ends or is
 * cancelled.
 */
package app.videoview

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

suspend fun scaleAnimateCoroutine(animatable: Animatable<Float, AnimationVector1D>) {
    animatable.animateTo(
        targetValue = 1.0f,
        animationSpec = tween(300)
    )
}
