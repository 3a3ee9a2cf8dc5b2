/*
 * Runs the controller's fade sequence and suspends until it ends and both animatables are cleared.
 */
package app.flow

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.teardown(controller: VideoOverlayController) {
    controller.runWithLoading()
}
