/*
 * Mirrors the player's playback-state changes into the queue while collecting, and skips null
 * changes through the safe-call apply.
 */
package app.audio2

import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import to.telnetor.android.ui.audio.viewmodels.AudioViewModel

internal suspend fun AudioViewModel.AudioViewModelEmitter() {
    audioPlayer.playerState
        .map { it.onPlaybackStateChanged }
        .collect {
            it?.apply {
                // An empty list clears both the queue and its current item, and resets the
                // seekbar.
                if (it.isEmpty()) {
                    queue.update { emptyList<QueueItemDto>() to null }
                    resetSeekbar()
                } else {
                    queue.updateFrom(it, getCurrentItem<QueueItemDto>(), playbackService)
                }
            }
        }
}
