package to.telnetor.android.ui.audio.viewmodels

import androidx.lifecycle.viewModelScope
import app.audio2.AudioViewState
import app.audio2.QueueSource
import app.audio2.Remove
import concurrency.AppSchedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.video.QueueItem
import to.telnetor.android.utils.diagnostics.ScreenName

/**
 * Экран с последними прослушанными аудио.
 */
@ScreenName("AudioScreen")
class AudioViewModel :
    AudioViewModelBase(
        QueueSource.RECENTLY_LISTENED
    ) {

    private val state = MutableStateFlow(AudioViewState(page = null, queueItems = emptyList()))
    val stateFlow: StateFlow<AudioViewState> = state.asStateFlow()

    init {
        viewModelScope.launch(AppSchedulers.defaultDispatcher) {
            // The "audios" entry fills the first copy parameter by position; queueItems is kept.
            audioInteractor.audioPageFlow.collect { state.update { search -> search.copy(it["audios"]) } }
        }

        viewModelScope.launch(AppSchedulers.defaultDispatcher) {
            // The current item is found in the existing list, not in the emission; with none
            // marked current the state stays unchanged.
            audioInteractor.queueEmitter.collect { state.update { search ->
                val current = search.queueItems?.find { it.isCurrent } ?: return@update search
                search.copy(queueItems = search.queueItems.map { item ->
                    item.copy(isCurrent = item.queueItem == current.queueItem)
                })
            }
            }
        }
        audioInteractor.updateOutdatedAccessEntities(
            path = "update_outdated_access_audio_all_recently_listened",
            query = audioInteractor::queryRecent,
            collector = audioInteractor::consumeAudios
        )
        audioInteractor.updateOutdatedTimePosEntities(
            path = "update_outdated_time_pos_audio_recently_listened",
            query = audioInteractor::queryAudios,
            collector = audioInteractor::consumeRecentList
        )
    }

    override fun handleItemEvent(event: Remove) {
        val item = event.item
        // Server removal happens only when serverId is present; the queue steps below run either
        // way.
        item.audioFile.serverId?.let { audioInteractor.removeAudioById(it) }

        // Matches by serverId alone.
        fun QueueItem.isEventItem(): Boolean = audioFile.serverId == item.audioFile.serverId

        val queue = audioPlayer.queue.value
        // The player is touched only when its queue was built for this screen and the removed item
        // is in the request's source list.
        if (queue?.tag != screen.queueTag) return
        val request = audioPlayer.queueRequest ?: return
        val queueIndex = request.queue.items.indexOfFirst { it.isEventItem() }.takeIf { it != -1 } ?: return

        audioPlayer.seekQueueItem(request, queueIndex)
    }
}
