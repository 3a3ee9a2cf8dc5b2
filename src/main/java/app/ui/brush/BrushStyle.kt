/*
 * Pairs a value with an alpha as an implementation of o, returning the value from c, the alpha
 * from a and a fixed constant from b. Equality compares alpha with compareTo, so two NaN alphas
 * count as equal, which matches Float's hashCode.
 */
package app.ui.brush

import F0.M_2
import F0.q_2
import F0.u_2

public class BrushStyle(
    public val value: M_2,
    public val alpha: Float
) : o {
    // A brush style has no solid color of its own
    override fun b(): Long {
        return u_2.j
    }

    override fun a(): Float {
        return alpha
    }

    override fun c(): q_2 {
        return value
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BrushStyle) return false

        if (value != other.value) return false
        if (alpha.compareTo(other.alpha) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = value.hashCode()
        result = 31 * result + alpha.hashCode()
        return result
    }

    override fun toString(): String {
        return "BrushStyle(value=$value, alpha=$alpha)"
    }
}
