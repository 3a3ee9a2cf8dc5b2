/*
 * Base class for drawable content that draws itself into a draw scope at a requested size, alpha
 * and color filter. It remembers the last alpha, filter and layout direction, and reacts only when
 * one of them changes. A subclass can take over alpha or filter handling by returning true from a
 * or b. Otherwise a cached paint is set up, and b_2 makes the content draw through a layer.
 * Drawing is offset by the gap between the scope's size and the requested size, and the offset is
 * undone in a finally block.
 */
package K0

import A.L_2
import B.w_2
import F0.K_2
import F0.g_2
import F0.n
import H0.d_2
import M5.j_2
import app.ui4.t_2

abstract class c_2 {
    // Paint used when the content is drawn through a layer
    @JvmField
    var a: g_2? = null

    // Whether alpha or a color filter requires drawing through a layer
    @JvmField
    var b_2: Boolean = false

    // Current color filter, null when none is applied
    @JvmField
    var c_3: n? = null

    // Current alpha, 1.0 is fully opaque
    @JvmField
    var d: Float = 1.0f

    // Current layout direction
    @JvmField
    var e: t_2 = t_2.Ltr

    init {
        L_2(10, this)
    }

    /**
     * Returning true means the subclass applied the alpha itself, so d leaves the paint and b_2
     * unchanged and only records the value.
     */
    open fun a(alpha: Float): Boolean = false

    /**
     * Returning true means the subclass applied the filter itself, so d skips the paint and b_2
     * updates.
     */
    open fun b(colorFilter: n?): Boolean = false

    /**
     * Called from d only when the direction differs from e, and before e is updated.
     */
    open fun c(layoutDirection: t_2) {}

    /**
     * Applies changes in a fixed order: alpha, then filter, then layout direction, then the offset
     * and the draw.
     */
    fun d(drawScope: d_2, size: Long, alpha: Float, colorFilter: n?) {
        if (this.d != alpha) {
            if (!a(alpha)) {
                if (alpha == 1.0f) {
                    a?.M(alpha)
                    b_2 = false
                } else {
                    // The paint is created lazily on first need and cached in a, so later calls
                    // reuse the same instance.
                    val paint = a ?: K_2.h().also { a = it }
                    paint.M(alpha)
                    b_2 = true
                }
            }
            this.d = alpha
        }

        if (this.c_3 != colorFilter) {
            if (!b(colorFilter)) {
                if (colorFilter == null) {
                    a?.P(null)
                    b_2 = false
                } else {
                    val paint = a ?: K_2.h().also { a = it }
                    paint.P(colorFilter)
                    b_2 = true
                }
            }
            this.c_3 = colorFilter
        }

        val layoutDirection = drawScope.getLayoutDirection()
        if (this.e != layoutDirection) {
            c(layoutDirection)
            this.e = layoutDirection
        }

        // Width and height are packed as float bits in the high and low halves of the size
        val width = (size shr 32).toInt()
        // The offset is the scope width minus the requested width, for example a scope width of
        // 100 and a size width of 80 give translateX 20.
        val translateX = Float.fromBits((drawScope.d() shr 32).toInt()) - Float.fromBits(width)
        val height = (size and 0xffffffffL).toInt()
        val translateY = Float.fromBits((drawScope.d() and 0xffffffffL).toInt()) - Float.fromBits(height)
        (drawScope.f0().b_2 as w_2).F(0.0f, 0.0f, translateX, translateY)
        try {
            // Nothing is drawn when alpha or either dimension is zero or negative, yet the finally
            // block still reverses the offset.
            if (alpha > 0.0f && Float.fromBits(width) > 0.0f && Float.fromBits(height) > 0.0f) {
                if (b_2) {
                    val widthBits = Float.fromBits(width).toRawBits().toLong()
                    // Bounds use the same packing as size, with the width bits in the high half
                    // and the height bits in the low half, starting at 0.
                    val bounds = j_2.k(0L, (Float.fromBits(height).toRawBits().toLong() and 0xffffffffL) or (widthBits shl 32))
                    val canvas = drawScope.f0().q()
                    val paint = a ?: K_2.h().also { a = it }
                    try {
                        canvas.p(bounds, paint)
                        i(drawScope)
                    } finally {
                        // Runs in finally so the call that pairs with p happens even if i throws.
                        canvas.n()
                    }
                } else {
                    i(drawScope)
                }
            }
        } finally {
            (drawScope.f0().b_2 as w_2).F(-0.0f, -0.0f, -translateX, -translateY)
        }
    }

    abstract fun g(): Long

    /**
     * Draws the actual content, and d calls it with the offset and any layer already applied.
     */
    abstract fun i(drawScope: d_2)
}
