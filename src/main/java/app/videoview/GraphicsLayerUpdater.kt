/*
 * Applies the current scale to a graphics layer. Once loading has finished and the scale is close
 * to 1, it snaps the scale to exactly 1 and clears the held scale.
 */
package app.videoview

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import app.shared2.SharedHelpers
import kotlin.math.abs

internal class GraphicsLayerUpdater(
    private val scale: State<Float>,
    private val videoContext: VideoViewState,
    private val scaleHolder: MutableState<Float?>,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(layer: GraphicsLayerScope) {
        var scale = scale.value
        if (!videoContext.loading) {
            // Values within 0.01 of 1, such as 0.995 or 1.008, count as settled; while loading,
            // the raw scale passes through unchanged.
            if (abs(1 - scale) <= 0.01f) {
                scaleHolder.value = null
                scale = 1.0f
            }
        }
        layer.b(scale)
        SharedHelpers.setScale(layer, scale)
    }
}
