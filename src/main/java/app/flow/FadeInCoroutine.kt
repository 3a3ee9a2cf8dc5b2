/*
 * Waits 100 ms, then animates the given value to 1 over 200 ms, so it reaches 1 about 300 ms after
 * being started.
 */
package app.flow

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

suspend fun CoroutineScope.fadeIn(animatable: Animatable<Float, AnimationVector1D>) {
    delay(100L)
    animatable.animateTo(1.0f, tween(200))
}
