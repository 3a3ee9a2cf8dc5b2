package app.videoview

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.util.lerp
import to.telnetor.android.ui.videoview.VkVideoViewMode

internal class LayerAnimationCallback(
    private val videoContext: VideoViewState,
) : Function2<GraphicsLayerScope, Animatable<Float, AnimationVector1D>, Unit> {

    override fun invoke(layer: GraphicsLayerScope, anim: Animatable<Float, AnimationVector1D>) {
        val v = anim.value
        // In PIP_SCREEN mode, scale is left untouched and only alpha gets the animated value.
        // Other modes set both from it.
        if (videoContext.mode != VkVideoViewMode.PIP_SCREEN) {
            lerp(1.15f, 1f, v).let { layer.scaleX = it; layer.scaleY = it }
        }
        layer.alpha = v
    }
}
