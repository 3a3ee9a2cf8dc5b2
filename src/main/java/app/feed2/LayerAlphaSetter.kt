package app.feed2

import androidx.compose.animation.core.Animatable
import androidx.compose.ui.graphics.GraphicsLayerScope

class LayerAlphaSetter(val offset: Int) : (GraphicsLayerScope) -> Unit {
    /**
     * Starts at 0, so the layer stays invisible and a full width to the right until animated.
     */
    val alpha = Animatable(0f)

    // Fades the layer in while sliding it in from the right by the remaining fraction of its width
    override fun invoke(layer: GraphicsLayerScope) {
        val value = this.alpha.value
        layer.alpha = value
        layer.translationX = layer.size.width * (1.0f - value)
    }
}
