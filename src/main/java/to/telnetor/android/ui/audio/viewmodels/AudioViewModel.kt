/*
 * Keeps the recently listened audio and the number of downloaded audio for its screen in one
 * state. Both are read again on the io dispatcher after each emission of audioTableChanges. A
 * Remove event clears the row's recently listened number in the database. If the player is playing
 * this screen's queue, the event also passes the removed item's queue position to seekQueueItem.
 */
package to.telnetor.android.ui.audio.viewmodels

import androidx.lifecycle.viewModelScope
import app.audio2.AudioViewState
import app.audio2.QueueSource
import app.audio2.Remove
import app.ui.helpers.AppHelpers
import app.video.QueueItem
import concurrency.AppSchedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import to.telnetor.android.data.db.entities.DownloadState
import to.telnetor.android.utils.diagnostics.ScreenName

/**
 * Экран с последними прослушанными аудио.
 */
@ScreenName("AudioScreen")
class AudioViewModel :
    AudioViewModelBase(
        QueueSource.RECENTLY_LISTENED
    ) {

    /**
     * downloadedCount stays null until the first read, so the screen can tell "not loaded" apart
     * from zero.
     */
    private val state = MutableStateFlow(AudioViewState(downloadedCount = null, recentlyListened = emptyList()))
    val stateFlow: StateFlow<AudioViewState> = state.asStateFlow()

    private val db = AppHelpers.getAppDatabase()

    init {
        viewModelScope.launch(AppSchedulers.defaultDispatcher) {
            // Both parts are read again whenever the audio or download tables change.
            audioTableChanges(db)
                .map {
                    val dao = db.audioFileDao()
                    // The count is the size of the full list of successful downloads, for example
                    // 12 rows gives 12.
                    dao.getRecentlyListened() to dao.getByDownloadState(DownloadState.SUCCESS).size
                }
                .flowOn(AppSchedulers.io)
                .collect { (recent, downloaded) ->
                    state.update { it.copy(downloadedCount = downloaded, recentlyListened = recent) }
                }
        }
    }

    override fun handleItemEvent(event: Remove) {
        val item = event.item
        // The row leaves the recently listened list (its number is cleared); the table change
        // then refreshes the screen.
        viewModelScope.launch {
            // The row is saved off the main thread, and this coroutine does not block the player
            // logic below.
            withContext(AppSchedulers.io) {
                val audio = item.audioFile
                audio.recentlyListenedNum = null
                db.audioFileDao().saveRow(audio)
            }
        }

        // Items are matched by server id, not by object equality.
        fun QueueItem.isEventItem(): Boolean = audioFile.serverId == item.audioFile.serverId

        val queue = audioPlayer.queue.value
        // The call returns early if the player's queue came from another screen or there is none.
        if (queue?.tag != screen.queueTag) return
        val request = audioPlayer.queueRequest ?: return
        // If no item in the request has the removed item's server id, the player is left alone.
        val queueIndex = request.queue.items.indexOfFirst { it.isEventItem() }.takeIf { it != -1 } ?: return

        audioPlayer.seekQueueItem(request, queueIndex)
    }
}
