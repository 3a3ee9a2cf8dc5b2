package to.telnetor.android.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout

/**
 * Lays its children out on one line, left to right. The last child is measured first and each
 * earlier one gets the width left over, so a trailing part (a time, a duration) stays whole while
 * the leading text is the one cut short. Children are centred vertically on the tallest one.
 */
@Composable
fun SingleSubcomposeLayout(
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Layout(content, modifier) { measurables, constraints ->
        val loose = constraints.copy(minWidth = 0, minHeight = 0)
        var remaining = constraints.maxWidth
        val placeables = measurables.asReversed().map { measurable ->
            val placeable = measurable.measure(loose.copy(maxWidth = remaining.coerceAtLeast(0)))
            remaining -= placeable.width
            placeable
        }.asReversed()
        val width = placeables.sumOf { it.width }.coerceIn(constraints.minWidth, constraints.maxWidth)
        val height = (placeables.maxOfOrNull { it.height } ?: 0).coerceIn(constraints.minHeight, constraints.maxHeight)
        layout(width, height) {
            var x = 0
            placeables.forEach {
                it.placeRelative(x, (height - it.height) / 2)
                x += it.width
            }
        }
    }
}

/** The small one-line label row: [placeHolder]'s texts side by side, as in [SingleSubcomposeLayout]. */
@Composable
fun SmallLabelMatDesign3(
    modifier: Modifier = Modifier,
    placeHolder: @Composable () -> Unit,
) {
    SingleSubcomposeLayout(modifier, placeHolder)
}
