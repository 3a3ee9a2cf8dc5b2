/*
 * Holds two placement lambdas for custom layouts. One subcomposes a slot and places pre-measured
 * children in graphics layers driven by scroll state. The other lays out a leading, middle and
 * optional trailing part of a header row. The header row is placed only once its middle x position
 * has been stored in shared state.
 */
package app.ui.paging

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import app.ui.layout.ScrollLayerBlock

// Places the subcomposed slot content at the origin and the pre-measured placeables in a graphics layer.
class VideoListLayout(
    private val measureScope: SubcomposeMeasureScope,
    private val placeables: ArrayList<Placeable>,
    private val content: @Composable () -> Unit,
    private val maxLines: Int,
    private val spacing: Float,
    private val scrollState: MutableFloatState,
    private val constraints: Constraints,
    private val offset: IntOffset
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            // The fixed slot id 1 reuses the same subcomposition on each pass. Its children are
            // measured with the captured constraints and all placed at the origin.
            measureScope.subcompose(1) { VideoListSlot(content, maxLines, spacing, scrollState) }
                .forEach { it.measure(constraints).place(0, 0) }
            for (placeable in placeables) {
                // Layer properties come from a ScrollLayerBlock built from scrollState and offset.
                // State read inside a layer block updates the layer without redoing placement.
                placeable.placeWithLayer(0, 0, layerBlock = ScrollLayerBlock(scrollState, offset))
            }
        }
    }
}

// Places nothing until the middle offset is known; the trailing placeable is aligned to the right edge.
class HeaderRowPlacement(
    private val leading: Placeable,
    private val middle: Placeable,
    private val trailing: Placeable?,
    private val constraints: Constraints,
    private val middleOffset: MutableState<Int?>
) : (Placeable.PlacementScope) -> Unit {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) {
            // Reading middleOffset here makes placement rerun when it changes. While it is null,
            // the row stays empty.
            if (middleOffset.value != null) {
                leading.place(0, 0)
                middle.place(middleOffset.value!!, 0, 0f)
                if (trailing != null) {
                    // With maxWidth 360 and a trailing width of 48, the trailing part lands at x
                    // 312.
                    trailing.place(constraints.maxWidth - trailing.width, 0, 0f)
                }
            }
        }
    }
}
