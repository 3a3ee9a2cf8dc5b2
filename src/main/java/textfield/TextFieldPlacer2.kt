/*
 * Places the measured slots within the final size: the container at the origin, supporting content
 * along the bottom, and icons centered in the height above it. The label moves between a resting
 * and a floating position by the scale held in the PopupAction. Padding from the same PopupAction,
 * converted with the placement density, sets the label and text offsets.
 */
package textfield

import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import kotlin.math.max
import kotlin.math.roundToInt

class TextFieldPlacer2(
    val height: Int,
    val width: Int,
    val leading: Placeable?,
    val trailing: Placeable?,
    val textField: Placeable,
    val label: Placeable?,
    val placeholder: Placeable?,
    val container: Placeable,
    val supporting: Placeable?,
    val state: PopupAction,
    val measureScope: MeasureScope
) : Function1<Placeable.PlacementScope, Unit> {

    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            val density = scope.density
            val labelScale = state.top
            val direction = measureScope.layoutDirection
            val padding = state.paddingValues
            // Placed first so that, at equal zIndex, it draws beneath every other slot.
            container.placeRelative(0, 0, 0f)
            val supportingPlaceableHeight = supporting?.height ?: 0
            // Height available above the supporting content
            val height = this@TextFieldPlacer2.height - supportingPlaceableHeight
            val topPadding = (padding.calculateTopPadding().value * density).roundToInt()
            val startPadding = (padding.calculateStartPadding(direction).value * density).roundToInt()
            val iconPadding = TopPadding.value * density
            leading?.placeRelative(0, ((height - leading.height) / 2f).roundToInt(), 0f)
            trailing?.placeRelative(width - trailing.width, ((height - trailing.height) / 2f).roundToInt(), 0f)
            label?.let {
                // Label position is interpolated by labelScale
                val progress = 1 - labelScale
                // Scale 0 puts the label at topPadding, after the leading width less iconPadding.
                // Scale 1 lifts it to minus half its height at startPadding. For example,
                // topPadding 32, height 20 and scale 0.5 give 16 − 5 = 11 px.
                val top = topPadding * progress - label.height / 2 * labelScale
                val start = (if (leading == null) 0f else (leading.width - iconPadding) * progress).roundToInt() + startPadding
                label.placeRelative(start, top.roundToInt(), 0f)
            }
            // Text starts below the larger of the top padding and half the label height.
            val centralSection = max(topPadding, (label?.height ?: 0) / 2)
            textField.placeRelative((leading?.width ?: 0), centralSection, 0f)
            placeholder?.placeRelative((leading?.width ?: 0), topPadding, 0f)
            supporting?.placeRelative(0, height, 0f)
        }
    }

}
