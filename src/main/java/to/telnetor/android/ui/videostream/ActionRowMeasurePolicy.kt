/*
 * Lays out a row from either one child or three. A single child gets the incoming constraints
 * unchanged. Otherwise the first child is forced to the full width minus both paddings, and the
 * other two are measured at the first child's height and drawn over it. The row takes the maximum
 * width and the first child's height.
 */
package to.telnetor.android.ui.videostream

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

class ActionRowMeasurePolicy(
    private val startActionPadding: Int,
    private val endActionPadding: Int,
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        val start: Placeable
        val center: Placeable?
        val end: Placeable?

        if (measurables.size == 1) {
            start = measurables[0].measure(constraints)
            center = null
            end = null
        } else {
            // For example, maxWidth 360 with paddings 16 and 24 fixes the first child at exactly
            // 320 px wide.
            val availableWidth = constraints.maxWidth - startActionPadding - endActionPadding
            start = measurables[0].measure(
                Constraints(
                    minWidth = availableWidth,
                    maxWidth = availableWidth,
                    minHeight = constraints.minHeight,
                    maxHeight = constraints.maxHeight,
                ),
            )
            val actionHeight = start.height
            // The two action children get exactly the first child's height and any width, so they
            // line up vertically with it.
            val actionConstraints = Constraints.fixedHeight(actionHeight)
            center = measurables[1].measure(actionConstraints)
            end = measurables[2].measure(actionConstraints)
        }

        return layout(
            width = constraints.maxWidth,
            height = start.height,
        ) {
            start.place(0, 0)
            if (center != null && end != null) {
                center.place(0, 0)
                // The third child's right edge is aligned to the first child's right edge, not to
                // the row's maximum width.
                end.place(start.width - end.width, 0)
            }
        }
    }
}
