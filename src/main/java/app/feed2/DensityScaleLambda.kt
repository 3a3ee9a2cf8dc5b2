package app.feed2

/**
 * Takes padding [J.h0_2.c] of each incoming padding value, converts it with
 * [density] and animates [animatable] to the result.
 */
class DensityScaleLambda(
    private val animatable: B.e_2<Float, *>,
    private val density: v1.e_2,
) : suspend (J.h0_2) -> Unit {
    override suspend fun invoke(value: J.h0_2) {
        // Only padding c is read; the other paddings of the value are ignored.
        val px = value.c()
        val scaled = density.c0(px)
        animatable.b(scaled)
    }
}
