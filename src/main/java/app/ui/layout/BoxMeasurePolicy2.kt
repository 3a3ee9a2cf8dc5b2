/*
 * Measures the children of a box layout and hands placement to a lambda that positions each child
 * by the box's alignment. Children whose parent data is a J.l_2 with H set are skipped in the
 * first pass. Once the box size is known from the other children, they are measured against that
 * size. The box size starts at the values read from the constraints and grows to cover every
 * unflagged child. Equality and hashing use only the alignment and propagateMinConstraints.
 */
package app.ui.layout

import lambdas.BoxPlacementLambda

class BoxMeasurePolicy2(
    val alignment: y0.e_2,
    val propagateMinConstraints: Boolean
) : V0.P_2 {
    override fun c(measureScope: V0.S_2, measurables: List<*>, constraints: Long): V0.Q_2 {
        if (measurables.isEmpty()) {
            // With no children the box takes the width and height read from the constraints by
            // v1.c_2.j and v1.c_2.i.
            return V0.S_2.x(measureScope, v1.c_2.j(constraints), v1.c_2.i(constraints), F9.y_2(14))
        }
        // Without propagateMinConstraints, the mask clears bits 2 through 32 of the packed
        // constraints before they reach the children. With it, children get the parent's
        // constraints unchanged.
        val childConstraints = if (propagateMinConstraints) constraints else constraints and 0x1fffffffcL.inv()
        // A single child avoids the array and the mutable size holders that the general case
        // needs.
        if (measurables.size == 1) {
            val measurable = measurables[0] as V0.O_2
            val childData = measurable.D() as? J.l_2
            val placeable: V0.d0_2
            val boxWidth: Int
            val boxHeight: Int
            // An unflagged child is measured with childConstraints and the box grows to cover it.
            // For example, a 50 by 80 child with constraint values of 100 and 40 gives a 100 by 80
            // box.
            if (childData == null || !childData.H) {
                placeable = measurable.B(childConstraints)
                boxWidth = Math.max(v1.c_2.j(constraints), placeable.a)
                boxHeight = Math.max(v1.c_2.i(constraints), placeable.b_2)
            } else {
                // A flagged single child leaves the box at the values read from the constraints
                // and is measured with those values as both its bounds.
                boxWidth = v1.c_2.j(constraints)
                boxHeight = v1.c_2.i(constraints)
                val width = v1.c_2.j(constraints)
                val height = v1.c_2.i(constraints)
                // Negative sizes are reported through v1.m_2.a before the exact constraints are
                // built.
                if (!(height >= 0 && width >= 0)) {
                    v1.m_2.a("width and height must be >= 0")
                }
                placeable = measurable.B(v1.d_2.h(width, width, height, height))
            }
            return V0.S_2.x(
                measureScope,
                boxWidth,
                boxHeight,
                BoxPlacementLambda(placeable, measurable, measureScope, boxWidth, boxHeight, this)
            )
        }
        // Slots for flagged children stay null until the second pass fills them.
        val placeables = arrayOfNulls<V0.d0_2>(measurables.size)
        // The size lives in ya.H_2 holders because the placement lambda reads the final width and
        // height from them after measuring.
        val boxWidth = ya.H_2(0)
        boxWidth.a = v1.c_2.j(constraints)
        val boxHeight = ya.H_2(0)
        boxHeight.a = v1.c_2.i(constraints)
        val count = measurables.size
        var hasDeferredChildren = false
        for (index in 0 until count) {
            val measurable = measurables[index] as V0.O_2
            val childData = measurable.D() as? J.l_2
            if (childData == null || !childData.H) {
                val placeable = measurable.B(childConstraints)
                placeables[index] = placeable
                boxWidth.a = Math.max(boxWidth.a, placeable.a)
                boxHeight.a = Math.max(boxHeight.a, placeable.b_2)
            } else {
                hasDeferredChildren = true
            }
        }
        // Flagged children are measured last, against the size the other children produced.
        if (hasDeferredChildren) {
            val width = boxWidth.a
            // An unbounded size, Int.MAX_VALUE, gets a lower bound of 0. Otherwise both bounds
            // match, so a box grown to 120 wide measures flagged children at exactly 120.
            val minWidth = if (width != Int.MAX_VALUE) width else 0
            val height = boxHeight.a
            val deferredConstraints = v1.d_2.a(minWidth, width, if (height != Int.MAX_VALUE) height else 0, height)
            val total = measurables.size
            for (index in 0 until total) {
                val measurable = measurables[index] as V0.O_2
                val childData = measurable.D() as? J.l_2
                if (childData != null && childData.H) {
                    placeables[index] = measurable.B(deferredConstraints)
                }
            }
        }
        // The placement body 0 of ScreenContentLambda walks placeables by index alongside
        // measurables, so every slot must be filled by this point.
        return V0.S_2.x(
            measureScope,
            boxWidth.a,
            boxHeight.a,
            ScreenContentLambda(placeables, measurables, measureScope, boxWidth, boxHeight, this, 0)
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is BoxMeasurePolicy2) {
                if (alignment == other.alignment && propagateMinConstraints == other.propagateMinConstraints) {
                    return true
                }
            }
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Uses the alignment hash times 31 plus the flag's hash, covering the same two fields that
        // equals compares.
        val result = alignment.hashCode() * 31
        return propagateMinConstraints.hashCode() + result
    }

    override fun toString(): String {
        return A.a_2.n(
            StringBuilder("BoxMeasurePolicy(alignment=").append(alignment).append(", propagateMinConstraints="),
            propagateMinConstraints,
            ')'
        )
    }
}
