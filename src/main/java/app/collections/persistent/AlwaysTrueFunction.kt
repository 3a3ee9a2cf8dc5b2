/*
 * Supplies predicates over two PendingImage values that return true whatever the index or
 * arguments; the set classes pass them to equalsWith when comparing map roots.
 */
package app.collections.persistent

import kotlin.jvm.internal.Lambda

class AlwaysTrueFunction(arity: Int, val index: Int) : Lambda<Boolean>(arity), Function2<PendingImage, PendingImage, Boolean> {

    override fun invoke(p1: PendingImage, p2: PendingImage): Boolean {
        return when (index) {
            0 -> true
            1 -> true
            2 -> true
            else -> true
        }
    }

    companion object {
        val VARIANT_0 = AlwaysTrueFunction(2, 0)
        val VARIANT_1 = AlwaysTrueFunction(2, 1)
        val VARIANT_2 = AlwaysTrueFunction(2, 2)
        val VARIANT_3 = AlwaysTrueFunction(2, 3)
    }
}
