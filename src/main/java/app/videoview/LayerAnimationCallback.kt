package app.videoview

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.GraphicsLayerScope
import app.shared2.SharedHelpers
import to.telnetor.android.ui.videoview.VkVideoViewMode

internal class LayerAnimationCallback(
    private val videoContext: VideoViewState,
) : Function2<GraphicsLayerScope, Animatable<Float, AnimationVector1D>, Unit> {

    override fun invoke(layer: GraphicsLayerScope, anim: Animatable<Float, AnimationVector1D>) {
        val v = anim.d()
        // In PIP_SCREEN mode, scale is left untouched and only layer.b gets the animated value.
        // Other modes set both from it.
        if (videoContext.mode != VkVideoViewMode.PIP_SCREEN) {
            SharedHelpers.setScale(layer, v1.s_2.i(1.15f, 1f, v))
        }
        layer.b(v)
    }
}
