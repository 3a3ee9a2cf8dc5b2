/*
 * Plays the closing sequence after a selection, then hides the popup.
 */
package to.telnetor.android.ui.videoview

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun VkVideoDownloadPopupState.runSelectionOutcome(
    shapeAnim: Animatable<Float, *>,
    alphaAnim: Animatable<Float, *>,
) {
    shapeAnim.animateTo(0.5f, tween(175))
    delay(75)
    // coroutineScope returns only when both the fade and the shape animation end, so hiding comes
    // last.
    kotlinx.coroutines.coroutineScope {
        launch { alphaAnim.animateTo(0f, tween(200)) }
        shapeAnim.animateTo(1f, tween(200))
    }
    isVisible.value = false
}
