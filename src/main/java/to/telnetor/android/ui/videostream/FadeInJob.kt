/*
 * Fades the shared alpha to 1 over a 200 ms tween. Because an instance is a suspend function of
 * CoroutineScope, it can be passed straight to launch or withContext.
 */
package to.telnetor.android.ui.videostream

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope

class FadeInJob(
    private val alpha: Animatable<Float, AnimationVector1D>
) : suspend (CoroutineScope) -> Unit {
    suspend fun run() {
        alpha.animateTo(1f, tween(200))
    }

    /** Run as a coroutine block (withContext / launch). */
    override suspend fun invoke(scope: CoroutineScope) = run()
}
