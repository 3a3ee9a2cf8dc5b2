/*
 * Bundles a density, a font scale and a converter, returns the two scales through the e_2
 * overrides, and runs conversion in both directions through the converter; equality and hashing
 * cover all three fields.
 */
package app.ui4

class DensityWithConverter(
    @JvmField val density: Float,
    @JvmField val fontScale: Float,
    @JvmField val converter: w1.a_2
) : e_2 {

    override fun W(): Float {
        return fontScale
    }

    override fun a(): Float {
        return density
    }

    override fun y(sp: Long): Float {
        // Any input whose part from v_2.b fails x_2.a against the constant stops here with
        // IllegalStateException, before the converter runs.
        if (!x_2.a(v_2.b(sp), 4294967296L)) {
            error("Only Sp can convert to Px")
        }
        return converter.b(v_2.c(sp))
    }

    override fun o(px: Float): Long {
        return w_2.h(converter.a(px), 4294967296L)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DensityWithConverter) return false

        // Float.compareTo counts NaN as equal to NaN.
        if (density.compareTo(other.density) != 0) return false
        if (fontScale.compareTo(other.fontScale) != 0) return false
        if (converter != other.converter) return false

        return true
    }

    override fun hashCode(): Int {
        val result = A.a_2.b(
            density.hashCode() * 31,
            fontScale,
            31
        )
        return converter.hashCode() + result
    }

    override fun toString(): String {
        return "DensityWithConverter(density=$density, fontScale=$fontScale, converter=$converter)"
    }
}
