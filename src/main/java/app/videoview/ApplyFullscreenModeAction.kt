/*
 * Sets the controller's pending token only when it has no fallback image: a fixed value for
 * fixed-screen fullscreen in landscape, and null in every other case, which clears any earlier
 * token.
 */
package app.videoview

import kotlinx.coroutines.CoroutineScope
import to.telnetor.android.ui.videoview.VkVideoViewMode

internal class ApplyFullscreenModeAction(val controller: FallbackPreviewController, val mode: VkVideoViewMode, val isLandscape: Boolean) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val vm = controller

        // With a fallback image present, the pending token is left as it was.
        if (vm.fallbackImage == null) {
            val fullscreenToken = if (this@ApplyFullscreenModeAction.mode == VkVideoViewMode.FULLSCREEN_FIXED_SCREEN && this@ApplyFullscreenModeAction.isLandscape) {
                11
            } else {
                null
            }

            vm.pendingToken.value = fullscreenToken
        }
    }
}
