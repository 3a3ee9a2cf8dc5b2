/*
 * Moves an offset by a drag delta at once, with no animation, keeping it between -maxOffset and
 * zero.
 */
package app.ui6

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

class OffsetSettleAction(
    private val offsetAnimatable: Animatable<Float, AnimationVector1D>,
    private val delta: Float,
    private val maxOffset: Float
) {
    suspend fun run() {
        // For example, value -30, delta -100 and maxOffset 80 give -80.
        val next = (offsetAnimatable.value + delta).coerceIn(-maxOffset, 0f)
        offsetAnimatable.snapTo(next)
    }
}
