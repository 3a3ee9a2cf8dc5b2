package app.videoview

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

/**
 * Passes every value of [VideoViewModel.inputState] on to [onReady]; runs until cancelled.
 */
class AwaitPlayerInput(
    private val viewModel: VideoViewModel,
    private val onReady: Animatable<Int, AnimationVector1D>,
) {
    suspend operator fun invoke(): Nothing {
        // snapTo jumps without animating; the Nothing return type means this collection never
        // completes normally.
        viewModel.inputState.collect { onReady.snapTo(it) }
    }
}
