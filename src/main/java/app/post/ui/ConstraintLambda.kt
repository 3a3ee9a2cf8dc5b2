/*
 * Supplies reusable constraint blocks chosen by kind. Kind 0 adds no constraints, kind 1 links top
 * and bottom to the parent's, and any other kind links top and start to the parent's. The
 * companion holds one shared instance for each.
 */
package app.post.ui

import app.rules.ConstraintScope

class ConstraintLambda(@JvmField val kind: Int) : (ConstraintScope) -> Unit {
    override fun invoke(it: ConstraintScope) {
        when (kind) {
            0 -> {
                return
            }
            1 -> {
                val u = it.top
                val r1 = it.parent
                u.linkTo(r1.top)
                it.bottom.linkTo(r1.bottom)
                return
            }
        }
        // Reached by every kind except 0 and 1.
        val m6 = it.top
        val r = it.parent
        m6.linkTo(r.top)
        it.start.linkTo(r.start)
        return
    }

    companion object {
        @JvmField
        val NONE = ConstraintLambda(0)

        @JvmField
        val TOP_BOTTOM = ConstraintLambda(1)

        @JvmField
        val TOP_START = ConstraintLambda(2)
    }
}
