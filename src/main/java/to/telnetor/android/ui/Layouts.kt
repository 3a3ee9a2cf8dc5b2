/*
 * Lays out up to two children side by side, measuring the second at its preferred width first and
 * squeezing the first into what remains. Both are centred vertically in a row as tall as the
 * taller child.
 */
package to.telnetor.android.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints

import kotlin.math.max

/**
 * Special layout to display two items in a row with priority for the second content item.
 */
@Composable
fun RowOfTwoSecondPriority(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    Layout(
        content = content,
        modifier = modifier,
        object : MeasurePolicy {
            override fun MeasureScope.measure(
                measurables: List<Measurable>,
                constraints: Constraints
            ): MeasureResult {
                if (measurables.isEmpty())
                    return layout(0, 0) {}

                val first = measurables[0]

                // A single child gets the incoming constraints unchanged and sits at the top-left.
                if (measurables.size == 1) {
                    val firstPlaceable = first.measure(constraints)

                    return layout(firstPlaceable.width, firstPlaceable.height) {
                        firstPlaceable.place(0, 0)
                    }
                }

                //first we'll measure the second
                val secondPlaceable = measurables[1].measure(constraints.copy(minWidth = 0))

                //and then first will have a remaining space
                val firstPlaceable = first.measure(
                    constraints.copy(
                        minWidth = 0,
                        maxWidth = (constraints.maxWidth - secondPlaceable.width).let {
                            // Clamps at zero when the second child is wider than the space, e.g.
                            // maxWidth 300 and second width 350 give the first maxWidth 0.
                            if (it < 0)
                                0
                            else
                                it
                        }
                    )
                )

                val maxHeight = max(firstPlaceable.height, secondPlaceable.height)

                // Takes the full max width. Heights 40 and 20 give a row 40 tall, with the shorter
                // child offset by 10. The second starts right after the first, so it need not
                // touch the right edge.
                return layout(constraints.maxWidth, maxHeight) {
                    firstPlaceable.place(0, (maxHeight - firstPlaceable.height) / 2)
                    secondPlaceable.place(
                        firstPlaceable.width,
                        (maxHeight - secondPlaceable.height) / 2
                    )
                }
            }
        }
    )
}
