/*
 * Drives a graphics layer from the popup controller's animation progress and picks the effect by
 * count.
 */
package app.reactions

import androidx.compose.ui.graphics.GraphicsLayerScope
import app.graphics.setScale

class GraphicsLayerUpdater(private val viewModel: ReactionsBarState, private val count: Int) :
    (GraphicsLayerScope) -> Unit {
    override operator fun invoke(scope: GraphicsLayerScope) {
        when (count) {
            0 -> scope.setScale(viewModel.popupAnimation.progress.value)

            else -> {
                val addSpacing = viewModel.addSpacingPx
                // For example, progress 0.5 with addSpacingPx 40 gives a 20 px shift.
                scope.translationX = viewModel.popupAnimation.progress.value * addSpacing
            }
        }
    }
}
