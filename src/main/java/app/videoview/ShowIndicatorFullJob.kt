/*
 * Animates the cache's progress up to 1 over 200 ms, suspending until it ends.
 */
package app.videoview

import androidx.compose.animation.core.tween

internal class ShowIndicatorFullJob(
    private val pageCache: AnchoredPopupPosition,
) {

    suspend fun run() {
        pageCache.progress.animateTo(1F, animationSpec = tween(200))
    }
}
