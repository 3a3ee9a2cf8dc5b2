/*
 * Builds a list row that slides its primary content left over a fixed-width secondary part, driven
 * by Material's swipeable state with two anchors. The secondary part is aligned to the end and
 * drawn first, so the primary covers it until its offset follows the drag.
 */
package to.telnetor.android.ui

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

/**
 * A list row whose primary content slides left by secondaryWidth to reveal the secondary content
 * (e.g. a delete panel) at its end; it rests closed or fully open. revealed is the starting state.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SwipeToRevealLazyListItem(
    revealed: Boolean,
    primary: @Composable () -> Unit,
    secondary: @Composable () -> Unit,
    secondaryWidth: Dp,
) {
    // Swipeable anchors are pixel offsets; 80 dp at density 2.75 gives 220 px, so the open anchor
    // is -220.
    val widthPx = with(LocalDensity.current) { secondaryWidth.toPx() }
    // Only the initial value of revealed is read; a later change to it does not move the row.
    val state = rememberSwipeableState(revealed)
    // IntrinsicSize.Min sizes the row to its content's intrinsic height, giving the secondary
    // part's fillMaxHeight a bounded height to fill.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .swipeable(
                state = state,
                anchors = mapOf(0f to false, -widthPx to true),
                orientation = Orientation.Horizontal,
                thresholds = { _, _ -> FractionalThreshold(0.5f) },
            ),
    ) {
        Box(modifier = Modifier.align(Alignment.CenterEnd).fillMaxHeight()) {
            secondary()
        }
        Box(modifier = Modifier.offset { IntOffset(state.offset.value.roundToInt(), 0) }) {
            primary()
        }
    }
}
