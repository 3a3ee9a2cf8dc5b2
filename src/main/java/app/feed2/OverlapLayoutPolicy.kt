/*
 * Lays out children with a MeasurePolicy. No children gives an empty 0x0 layout, and one child
 * takes that child's own size. Two or more take the full max width and the taller of the first two
 * heights. Only the first two children are measured, and the second is measured first so the first
 * can use the width that is left.
 */
package app.feed2

import D.S0_2
import J.j_2
import V9.a_2
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

object OverlapLayoutPolicy : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        if (measurables.isEmpty()) return layout(0, 0, placementBlock = a_2(10))
        val first = measurables[0]
        if (measurables.size == 1) {
            val placeable = first.measure(constraints)
            return layout(placeable.width, placeable.height, placementBlock = j_2(placeable, 9))
        }
        // minWidth is dropped so the second child may be narrower than the parent's minimum.
        val second = measurables[1].measure(constraints.copy(minWidth = 0))
        // The first child gets whatever width the second one leaves over
        val primaryWidth = constraints.maxWidth - second.width
        val finalMeasure = first.measure(constraints.copy(minWidth = 0, maxWidth = if (primaryWidth < 0) 0 else primaryWidth))
        val maxHeight = maxOf(finalMeasure.height, second.height)
        // The width is always constraints.maxWidth, whatever the children's widths add up to.
        return layout(constraints.maxWidth, maxHeight, placementBlock = S0_2(finalMeasure, maxHeight, second, 3))
    }
}
