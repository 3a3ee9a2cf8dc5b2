package to.telnetor.android.ui.videostream

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

class FadeInJob(
    private val alpha: Animatable<Float, AnimationVector1D>
) {
    suspend fun run() {
        // Animates alpha from its current value to fully opaque over 200 ms.
        alpha.animateTo(1f, tween(200))
    }
}
