/*
 * Works on a layer scope or a draw scope depending on kind, and reads both m0.Z0 states each time
 * it runs. Kind 0 passes their two floats to the layer. Any other kind reads the first state as a
 * color and the second as a size, drawing a stroked shape and, for a positive size, a filled one.
 */
package app.reactions

class IndicatorDrawLambda(
    private val offsetX: m0.Z0,
    private val offsetY: m0.Z0,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // Applies the values of both animated states to the layer
                val scope = p1 as F0.L_2
                scope.A((offsetX.value as Number).toFloat())
                scope.b((offsetY.value as Number).toFloat())
            }
            else -> {
                // Draws a stroked shape, then a filled one sized by the second state when that size is positive
                val drawScope = p1 as H0.d_2
                val strokeWidth = drawScope.c0(i0.z3_2.c)
                val circleColor = (offsetX.value as F0.u_2).a
                val outerSize = app.theme.tokens.J_2.c
                val divisor = 2f
                val outerRadius = drawScope.c0(outerSize / divisor)
                // Both drawn radii are reduced by half the stroke width: an outer radius of 12
                // with a stroke of 2 gives 11.
                val halfStroke = strokeWidth / divisor

                H0.d_2.l0(drawScope, circleColor, outerRadius - halfStroke, 0L, 0f, H0.h_2(strokeWidth, 0f, 0, 0, 30), 0, 108)

                // A size of zero or less skips the fill.
                if ((offsetY.value as v1.i_2).a.compareTo(0f) > 0) {
                    H0.d_2.l0(
                        drawScope,
                        (offsetX.value as F0.u_2).a,
                        drawScope.c0((offsetY.value as v1.i_2).a) - halfStroke,
                        0L,
                        0f,
                        H0.g_2.a,
                        0,
                        108,
                    )
                }
            }
        }
    }
}
