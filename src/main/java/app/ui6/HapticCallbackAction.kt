/*
 * Animates the value to zero, then fires a long-press haptic and the optional callback, in that
 * order.
 */
package app.ui6

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

class HapticCallbackAction(
    private val animatable: Animatable<Float, AnimationVector1D>,
    private val view: View,
    private val onFinish: (() -> Unit)?
) {
    suspend fun run() {
        // This suspends until the animation ends; if it is cancelled, the haptic and the callback
        // are skipped.
        animatable.animateTo(0f)
        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        onFinish?.invoke()
    }
}
