package app.player3

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationResult
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.TweenSpec

/** Animates down to 0.65 and then up to 1 with the given spec. */
class ProgressAnimator(
    val animatable: Animatable<Float, AnimationVector1D>,
    val target: TweenSpec<Float>
) {
    suspend operator fun invoke(): AnimationResult<Float, AnimationVector1D> {
        // Each leg takes the full spec duration, so one pulse lasts twice it: 2000 ms with the
        // 1000 ms tween from PlayerMainCoroutine.
        animatable.animateTo(0.65f, target)
        return animatable.animateTo(1f, target)
    }
}
