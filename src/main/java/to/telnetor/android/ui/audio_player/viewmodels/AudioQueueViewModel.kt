/*
 * Shows the audio player's current queue and hands queue actions to onQueueItemClick. The queue is
 * mirrored into one state flow for as long as the view model lives.
 */
package to.telnetor.android.ui.audio_player.viewmodels

import androidx.lifecycle.viewModelScope
import app.audio.queue.AudioQueueState
import app.audio.queue.QueueAction
import app.audioqueue.onQueueItemClick
import app.feed2.EmptyList
import dimens.EventHandler
import app.ui.helpers.AppHelpers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import to.telnetor.android.ui.BaseViewModel

class AudioQueueViewModel: BaseViewModel(), EventHandler<Any> {
    /**
     * Starts with no items; the list is replaced on each emission of the player's queue.
     */
    private val queueState = MutableStateFlow(AudioQueueState(emptyList(), getScreenName(), EmptyList))
    /**
     * The mutable flow is exposed under the read-only StateFlow type.
     */
    internal val queueStateFlow: StateFlow<AudioQueueState> = queueState

    init {
        viewModelScope.launch {
            // A null queue shows as an empty list, and update with copy keeps the other state
            // fields.
            AppHelpers.getAudioPlayer().queue.collect { queue ->
                queueState.update { it.copy(items = queue?.items ?: emptyList()) }
            }
        }
    }

    override fun onEvent(event: Any) {
        val action = event as QueueAction
        // Each action runs in its own coroutine in viewModelScope, so it is cancelled when the
        // view model is cleared.
        viewModelScope.launch { onQueueItemClick(action, this@AudioQueueViewModel) }
    }
}
