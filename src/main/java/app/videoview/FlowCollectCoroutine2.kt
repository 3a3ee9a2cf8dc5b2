/*
 * Outside fullscreen, recomputes whether gestures are enabled each time the play, lock or
 * controller state changes, and reruns the gesture setup with that flag.
 */
package app.videoview

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest

internal suspend fun collectSeekRange(
    isFullscreen: Boolean,
    pipController: MutableState<VideoPlayerController?>,
    isPlayingState: MutableState<Boolean>,
    isLockedState: MutableState<Boolean>,
    stateHolder: StateHolder,
    playerInput: PlayerInputController,
    scope: CoroutineScope,
    ioScope: CoroutineScope,
    channel: MutableSharedFlow<Event>
) {
    if (!isFullscreen) {
        // The flag is true only while playing, unlocked and with a controller set. collectLatest
        // cancels a still-running withGestures block when a newer value arrives.
        snapshotFlow {
            isPlayingState.value && !isLockedState.value && pipController.value != null
        }.collectLatest { shouldEnableGestures ->
            playerInput.withGestures(shouldEnableGestures) {
                stateHolder.onGesturesChanged(scope, ioScope, channel)
            }
        }
    }
}
