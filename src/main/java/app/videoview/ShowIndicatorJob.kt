/*
 * Fades progress to 0 over 300 ms and then hides it; if the animation is cancelled, visibility
 * stays unchanged.
 */
package app.videoview

import androidx.compose.animation.core.tween

internal class ShowIndicatorJob(
    private val pageCache: AnchoredPopupPosition,
) {

    suspend fun run() {
        pageCache.progress.animateTo(0F, animationSpec = tween(300))
        pageCache.visibility.value = false
    }
}
