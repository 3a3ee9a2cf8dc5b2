/*
 * Drives a Compose graphics layer from a shared Animatable, reading its value as a Float on every
 * call and applying one of four transforms: plain scale, scale with slide-up and fade, slide from
 * the left with fade, or an upward slide.
 */
package to.telnetor.android.ui.videostream

import androidx.compose.animation.core.Animatable
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.util.lerp

// kind selects which layer animation is driven by the progress value
internal class GraphicsLayerBlock(val progressState: Animatable<*, *>, val kind: Int) : (GraphicsLayerScope) -> Unit {

    override fun invoke(graphicsLayer: GraphicsLayerScope) {
        when (kind) {
            0 -> {
                val scale = (progressState.value as Number).toFloat()
                graphicsLayer.scaleX = scale
                graphicsLayer.scaleY = scale
            }
            1 -> {
                val progress = (progressState.value as Number).toFloat()
                // For example, progress 0.5 gives scale 0.925, a downward shift of half the layer
                // height and alpha 0.5; at 1 the layer sits unscaled in place.
                val scale = lerp(0.85f, 1.0f, progress)
                graphicsLayer.scaleX = scale
                graphicsLayer.scaleY = scale
                graphicsLayer.translationY = graphicsLayer.size.height * (1.0f - progress)
                graphicsLayer.alpha = progress
            }
            2 -> {
                val progress = (progressState.value as Number).toFloat()
                // At progress 0 the layer starts one full width to the left, and it reaches its
                // resting position at 1.
                graphicsLayer.translationX = graphicsLayer.size.width * -(1.0f - progress)
                graphicsLayer.alpha = progress
            }
            else -> {
                val f = -graphicsLayer.size.height
                graphicsLayer.translationY = (progressState.value as Number).toFloat() * f
            }
        }
    }

}
