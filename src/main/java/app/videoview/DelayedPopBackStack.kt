/*
 * Coroutine body launched by FallbackPreviewController.requestFallback. It waits three seconds,
 * then publishes the controller's fallback request into fallbackState and logs a diagnostics
 * event. It skips both if no request exists or the state was filled meanwhile.
 */
package app.videoview

import app.ui.helpers.AppHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class DelayedPopBackStack(
    private val owner: FallbackPreviewController,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(3000L)
        val fallback = owner.fallbackImage
        val state = owner.fallbackState
        if (fallback != null && state.value == null) {
            state.value = fallback
            AppHelpers.getDiagnosticsLogger().logEvent(
                "VkVideo.RequestPopBackStackFromFullscreenFallback",
            )
        }
    }
}
