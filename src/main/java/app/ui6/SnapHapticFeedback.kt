/*
 * Settles a swipe after release. It animates the offset fully open or fully closed over 200 ms,
 * and only when the open state changes does it vibrate and store the new state.
 */
package app.ui6

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState

class SnapHapticFeedback(
    private val offsetAnimatable: Animatable<Float, AnimationVector1D>,
    private val swipeWidth: Float,
    private val isRevealed: MutableState<Boolean>,
    private val view: View
) {
    suspend fun run() {
        // Snap open once dragged past half of the swipe width
        val shouldReveal = offsetAnimatable.value < -swipeWidth / 2

        val target = when (shouldReveal) {
            true -> -swipeWidth
            false -> 0f
        }

        offsetAnimatable.animateTo(target, tween(200))

        // Comparing before updating means that settling again into the same state gives no haptic.
        if (shouldReveal != isRevealed.value) {
            view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
            isRevealed.value = shouldReveal
        }
    }
}
