/*
 * Combines two J.w0_2 values into one whose four measurements each return the larger of the two
 * parts, so results of 8 and 12 give 12. Two unions are equal only when both parts match in the
 * same positions. toString shows a union as (first ∪ second).
 */
package app.ui.layout

class MaxIntrinsicsUnion(
    val first: J.w0_2,
    val second: J.w0_2
) : J.w0_2 {
    override fun a(density: v1.e_2): Int {
        return Math.max(first.a(density), second.a(density))
    }

    override fun b(density: v1.e_2): Int {
        return Math.max(first.b(density), second.b(density))
    }

    override fun c(density: v1.e_2, layoutDirection: v1.t_2): Int {
        return Math.max(first.c(density, layoutDirection), second.c(density, layoutDirection))
    }

    override fun d(density: v1.e_2, layoutDirection: v1.t_2): Int {
        return Math.max(first.d(density, layoutDirection), second.d(density, layoutDirection))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is MaxIntrinsicsUnion) {
            return false
        }
        return other.first == first && other.second == second
    }

    override fun hashCode(): Int {
        val hashCode = first.hashCode()
        // Each part has its own weight, so swapping first and second usually changes the hash, in
        // line with equals comparing the parts by position.
        return second.hashCode() * 31 + hashCode
    }

    override fun toString(): String {
        return "($first ∪ $second)"
    }
}
