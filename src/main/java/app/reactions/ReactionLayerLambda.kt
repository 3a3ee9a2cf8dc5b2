/*
 * Turns one observed state value into a callback body for the reactions UI, where kind picks the
 * body and each body casts the argument and the state value to the types it expects. Kinds 2, 4
 * and 5 share one body, as do 7 and 8, while kinds 3 and 6 differ only in a colour check.
 */
package app.reactions

import app.shared2.SharedHelpers
import dimens.DimensDefaults
import kotlin.math.roundToInt

/** Graphics-layer, offset and draw blocks driven by one state value, chosen by [kind]. */
class ReactionLayerLambda(
    private val kind: Int,
    private val valueState: m0.Z0<*>,
) : (Any?) -> Any {
    /**
     * A kind whose argument or state value has another type fails with ClassCastException; every
     * branch returns Unit except kind 1 and the fallback, which return v1.n of a packed Long.
     */
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val layer = p1 as F0.L_2
                val value = (valueState.value as Number).toFloat()
                layer.w(value)
                return Unit
            }
            1 -> {
                val density = p1 as v1.e_2
                val dim = density.c0(DimensDefaults.iconSize)
                // The state value times dim, rounded to nearest; e.g. 0.5 times 48.0 gives 24.
                val scaled = ((valueState.value as Number).toFloat() * dim).roundToInt()
                // The result sits in the low 32 bits with a zero high half, so 24 packs to 24L.
                return v1.n((scaled.toLong() and 0xFFFFFFFFL) or (0L shl 32))
            }
            2 -> {
                val layer = p1 as F0.L_2
                val value = (valueState.value as Number).toFloat()
                layer.b(value)
                SharedHelpers.setBothDimensions(layer, value)
                return Unit
            }
            3 -> {
                val drawScope = p1 as H0.d_2
                val color = valueState.value as F0.u_2
                H0.d_2.z(drawScope, color.a, 0L, 0L, 0.0f, null, 126)
                return Unit
            }
            4 -> {
                val layer = p1 as F0.L_2
                val value = (valueState.value as Number).toFloat()
                layer.b(value)
                SharedHelpers.setBothDimensions(layer, value)
                return Unit
            }
            5 -> {
                val layer = p1 as F0.L_2
                val value = (valueState.value as Number).toFloat()
                layer.b(value)
                SharedHelpers.setBothDimensions(layer, value)
                return Unit
            }
            6 -> {
                val drawScope = p1 as H0.d_2
                val color = (valueState.value as F0.u_2).a
                // Unlike kind 3, this body draws only when F0.u_2.c(color, F0.u_2.j) is false.
                if (!F0.u_2.c(color, F0.u_2.j)) {
                    H0.d_2.z(drawScope, color, 0L, 0L, 0.0f, null, 126)
                }
                return Unit
            }
            7 -> {
                val layer = p1 as F0.L_2
                layer.b((valueState.value as Number).toFloat())
                return Unit
            }
            8 -> {
                val layer = p1 as F0.L_2
                layer.b((valueState.value as Number).toFloat())
                return Unit
            }
            else -> {
                // The fallback truncates the state value to Int and puts it in the high 32 bits
                // with a zero low half; e.g. 3 packs to 3L shl 32.
                val packed = (valueState.value as Number).toInt().toLong() shl 32
                return v1.n(packed)
            }
        }
    }
}
