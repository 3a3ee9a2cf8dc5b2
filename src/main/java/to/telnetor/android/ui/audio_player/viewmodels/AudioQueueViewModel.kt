package to.telnetor.android.ui.audio_player.viewmodels

import androidx.lifecycle.viewModelScope
import audioqueue.AudioQueueEvent
import app.audio.queue.AudioQueueState
import dimens.EventHandler
import app.ui.helpers.AppHelpers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import state.InitialState
import to.telnetor.android.ui.BaseViewModel

class AudioQueueViewModel: BaseViewModel(), EventHandler {
    /**
     * Starts with no items; the list is replaced on each queueItemsFlow emission.
     */
    private val queueState = MutableStateFlow(AudioQueueState(emptyList(), getScreenName(), InitialState))
    val queueStateFlow: StateFlow<AudioQueueState> = queueState

    init {
        // No dispatcher is given, so this runs on viewModelScope's main dispatcher.
        viewModelScope.launch {
            AppHelpers.getAudioPlayer().queueItemsFlow.collect { items ->
                queueState.update { it.copy(items = items) }
            }
        }
    }

    override fun accept(t: Any) {
        val event = t as AudioQueueEvent
        // queueState.value is read when the coroutine runs, not when accept is called.
        viewModelScope.launch { AppHelpers.getAudioPlayer().handleQueueEvent(event, queueState.value) }
    }
}
