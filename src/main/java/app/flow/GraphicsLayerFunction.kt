/*
 * Callback that applies an animatable's value to its argument, selected by kind. Kinds 0 to 3 cast
 * the argument to F0.L_2 and pass the value to it; any other kind ignores the argument and returns
 * a horizontal IntOffset.
 */
package app.flow

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.unit.IntOffset
import app.core.F2_2
import kotlin.math.roundToInt

class GraphicsLayerFunction(
    val animatable: Animatable<Float, AnimationVector1D>,
    val kind: Int,
) : Function1<Any?, Any> {
    /**
     * The animatable is read on every call, so each invocation uses its latest value.
     */
    override fun invoke(source: Any?): Any {
        return when (kind) {
            0 -> {
                val scale = source as F0.L_2
                val value = animatable.value
                scale.b(value)
                Unit
            }
            1 -> {
                val scale = source as F0.L_2
                val value = animatable.value
                scale.b(value)
                Unit
            }
            2 -> {
                val scale = source as F0.L_2
                val value = animatable.value
                val value2 = F2_2.d(scale, value)
                val value3 = F2_2.e(scale, value)
                // When the F2_2.e result is 0 the ratio falls back to 1 instead of dividing; for
                // example d = 0.5 and e = 2 give 0.25.
                scale.n(if (value3 == 0.0f) 1.0f else (value2 / value3))
                scale.u(F2_2.c)
                Unit
            }
            3 -> {
                val scale = source as F0.L_2
                val value = animatable.value
                k6.a_2.Y(scale, value)
                Unit
            }
            else -> {
                // The value is rounded to the nearest whole pixel, for example 12.6 becomes x =
                // 13, with y fixed at 0.
                IntOffset(animatable.value.roundToInt(), 0)
            }
        }
    }
}
