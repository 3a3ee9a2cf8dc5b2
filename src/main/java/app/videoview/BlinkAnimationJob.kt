/*
 * Plays a two-second blink. A Compose Animatable is published through the shared state holder and
 * fades from transparent to the theme error colour and back, one second each way. Afterwards the
 * holder is cleared and the session's preview flag is turned off.
 */
package app.videoview

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import app.theme.AppTheme

class BlinkAnimationJob(
    val environment: PipSession,
    val animationStateHolder: MutableState<Animatable<Color, AnimationVector4D>?>
) {
    suspend fun run() {
        val animatable = Animatable(Color.Transparent)
        // The animatable is published before animating, so readers of the holder see it while it
        // runs.
        animationStateHolder.value = animatable
        // The finally block also runs on cancellation, so the holder and preview flag are reset
        // even if the blink stops midway.
        try {
            // появление
            animatable.animateTo(
                targetValue = AppTheme.colors.error,
                animationSpec = tween(durationMillis = 1000)
            )
            // скрытие
            animatable.animateTo(
                targetValue = Color.Transparent,
                animationSpec = tween(durationMillis = 1000)
            )
        } finally {
            // сброс состояния превью
            animationStateHolder.value = null
            environment.setPreviewFlag(false)
        }
    }
}
