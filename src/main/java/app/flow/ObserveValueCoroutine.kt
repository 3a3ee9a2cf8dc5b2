/*
 * Collects the state's video flow into a PipTransitionHandler, restarting it on each new value; a
 * null state returns immediately.
 */
package app.flow

import app.videoview.VkGlobalState
import kotlinx.coroutines.flow.collectLatest

suspend fun observeValue(value: VkGlobalState?, controller: VideoOverlayController) {
    if (value != null) {
        value.videoStateFlow.collectLatest(PipTransitionHandler(controller, null))
    }
}
