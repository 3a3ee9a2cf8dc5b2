/*
 * Follows the controller's global state, and collectLatest cancels the previous observeValue call
 * whenever that state changes.
 */
package app.flow

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

suspend fun CoroutineScope.startSession(receiver: VideoOverlayController) {
    snapshotFlow { receiver.vkVideosState.value }
        .collectLatest { globalState -> observeValue(globalState, receiver) }
}
