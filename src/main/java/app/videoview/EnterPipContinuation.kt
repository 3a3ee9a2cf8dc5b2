/*
 * Runs a staged animation: alpha fades to half over 175 ms, then a 75 ms pause, then scale shrinks
 * to zero while alpha returns to full, both over 200 ms.
 */
package app.videoview

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class EnterPipContinuation(
	private val alpha: Animatable<Float, AnimationVector1D>,
	private val loading: AnchoredPopupPosition,
	private val scale: Animatable<Float, AnimationVector1D>,
) {
	suspend operator fun CoroutineScope.invoke() {
		alpha.animateTo(0.5f, tween(175))
		kotlinx.coroutines.delay(75)
		launch {
			val tween = tween<Float>(200)
			launch {
				scale.animateTo(0.0f, tween)
			}
			alpha.animateTo(1.0f, tween)
		}.join()
		// Runs after join, so the popup hides only once both 200 ms animations end.
		loading.visibility.value = false
	}
}
