/*
 * Replaces the view model's queue items with the given queue's items, using an empty list for a
 * null queue, and sets the sub-state to a ChatMessageResult over Unit.
 */
package app.audioqueue

import app.download.PlaybackQueue
import to.telnetor.android.ui.audio_player.viewmodels.AudioQueueViewModel
import app.feed2.ChatMessageResult

fun updateQueueStatus(
    viewModel: AudioQueueViewModel,
    queue: PlaybackQueue?,
) {
    viewModel.queueState.value = viewModel.queueState.value.copy(
        items = queue?.items ?: emptyList(),
        subState = ChatMessageResult(Unit),
    )
}
