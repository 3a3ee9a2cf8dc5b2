/*
 * Places the wrapped Placeable at the origin inside a layout's placement scope. The variant
 * chooses plain place, right-to-left-mirrored placeRelative or placeWithLayer; unknown variants
 * fall back to placeRelative.
 */
package app.collectors

import androidx.compose.ui.layout.Placeable

class LayoutBlockLambda(val target: Placeable, val variant: Int) : (Placeable.PlacementScope) -> Unit {
    override operator fun invoke(placementScope: Placeable.PlacementScope) {
        when (variant) {
            3, 7 -> with(placementScope) { target.placeRelative(0, 0) }
            // Unlike placeRelative, plain place does not mirror the position in right-to-left
            // layouts.
            0, 1, 2, 5 -> with(placementScope) { target.place(0, 0) }
            6 -> {
                val layoutScope: Placeable.PlacementScope = placementScope
                with(layoutScope) { target.placeRelative(0, 0) }
            }
            4 -> with(placementScope) { target.placeWithLayer(0, 0) }


            else -> with(placementScope) { target.placeRelative(0, 0) }


        }
    }
}
