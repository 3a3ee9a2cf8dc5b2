/*
 * Measures four children, image at index 0, title at 1, status at 2 and time at 3. The layout
 * takes the full max width and the tallest child's height. Placement is handed to PlacementLambda.
 */
package app.profile.compose

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import app.ui.layout.PlacementLambda

public object HeightAlignedLayout : MeasurePolicy {
    /**
     * Needs at least four measurables, because get(3) throws otherwise.
     */
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        val imagePlaceable: Placeable = measurables.get(0).measure(emptyInsets)
        val statusPlaceable: Placeable = measurables.get(2).measure(emptyInsets)
        val timePlaceable: Placeable = measurables.get(3).measure(emptyInsets)
        // The title gets the width left over by the other three children.
        val titlePlaceable: Placeable = measurables.get(1).measure(
            Constraints(
                minWidth = 0,
                maxWidth = (constraints.maxWidth - imagePlaceable.width - statusPlaceable.width - timePlaceable.width).coerceAtLeast(0)
            )
        )
        // Example: heights 40, 18, 16 and 14 give maxHeight 40. The list always has four entries,
        // so max() never sees an empty list.
        val maxHeight: Int = listOf(imagePlaceable.height, titlePlaceable.height, statusPlaceable.height, timePlaceable.height).max()
        return layout(
            constraints.maxWidth,
            maxHeight,
            placementBlock = PlacementLambda(imagePlaceable, maxHeight, titlePlaceable, statusPlaceable, timePlaceable, 3)
        )
    }
}
