package app.feed2

/**
 * Two callbacks sharing one [swipeState]: [KIND_SET_WIDTH] stores the width
 * of an incoming size, any other kind applies the stored value to a
 * graphics layer.
 */
class OffsetLambda(
    private val swipeState: m0.d0_2,
    private val kind: Int,
) : (Any?) -> Unit {

    companion object {
        /** Stores the width of the incoming size in [swipeState]. */
        const val KIND_SET_WIDTH: Int = 0
    }

    override fun invoke(p1: Any?) {
        when (kind) {
            KIND_SET_WIDTH -> {
                // The width is packed into the upper 32 bits of the size.
                val widthPx = (p1 as v1.r_2).a shr 32
                // After the shift the width fits in an Int; 300 shl 32 yields 300f.
                val widthFlt = widthPx.toInt().toFloat()
                swipeState.i(widthFlt)
            }
            else -> {
                // Any kind other than KIND_SET_WIDTH expects a graphics layer scope as input.
                val scope = p1 as F0.L_2
                scope.b(swipeState.h())
            }
        }
    }
}
