/*
 * Turns the swipe offset into the vertical IntOffset of the sheet content. It records the settled
 * swipe value into tabState and publishes how visible the content is. While the sheet is Hidden,
 * the offset is capped at threshold.
 */
package app.player3

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

@OptIn(ExperimentalMaterialApi::class)
class TabOffsetFunction(
    val swipeState: SwipeableState<SheetPosition>,
    val maxOffset: Float,
    val tabState: SheetState,
    val threshold: Float
) : kotlin.jvm.functions.Function1<Density, IntOffset> {
    override fun invoke(density: Density): IntOffset {
        var offset = swipeState.offset.value.coerceIn(0f, maxOffset)
        if (swipeState.targetValue == tabState.position) {
            tabState.updatePosition(swipeState.currentValue, false)
        }
        // While hidden, the content never moves further than the threshold.
        if (tabState.position == SheetPosition.Hidden && offset > threshold) {
            offset = threshold
        }
        // With threshold 200, an offset of 50 gives 0.75 and an offset of 200 or more gives 0.
        tabState.visibleFraction.floatValue = (1f - offset / threshold).coerceIn(0f, 1f)
        return IntOffset(0, offset.roundToInt())
    }
}
