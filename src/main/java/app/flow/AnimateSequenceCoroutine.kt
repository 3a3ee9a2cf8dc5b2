/*
 * Runs the overlay's timed fade: two animatables starting at 0 are published into the controller
 * so observers can read them, the second fades in on a child coroutine, and the first goes to 1
 * over 250 ms, holds 700 ms, then returns to 0 over 150 ms.
 */
package app.flow

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationResult
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun CoroutineScope.animateSequence(
    controller: VideoOverlayController,
): AnimationResult<Float, AnimationVector1D> {
    val animatable = Animatable(0.0f)
    controller.fadeAnimatable.value = animatable
    val animatable2 = Animatable(0.0f)
    controller.delayedAnimatable.value = animatable2
    // Runs alongside the main fade rather than before it; an enclosing coroutineScope waits for it
    // before finishing.
    launch { fadeIn(animatable2) }
    // Fade in, hold, then fade out again
    animatable.animateTo(1.0f, tween(250))
    delay(700L)
    return animatable.animateTo(0.0f, tween(150))
}
