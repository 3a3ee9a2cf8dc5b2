/*
 * Keeps the list of successfully downloaded audio for its screen and lets the user remove
 * downloads. At start it reads the downloaded rows again on the io dispatcher each time
 * audioTableChanges emits, sorts them and publishes them in the state flow. Remove events go to
 * the download controller by server id.
 */
package to.telnetor.android.ui.audio.viewmodels

import androidx.lifecycle.viewModelScope
import app.audio2.QueueSource
import app.audio2.Remove
import app.getDownloadController
import app.ui.helpers.AppHelpers
import app.video.QueueItem
import concurrency.AppSchedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import to.telnetor.android.data.db.entities.DownloadState
import to.telnetor.android.utils.diagnostics.ScreenName

/**
 * Список скачанных аудио
 */
@ScreenName("AudioLoadedScreen")
class AudioLoadedViewModel :
    AudioViewModelBase(
        QueueSource.DOWNLOADED
    ) {

    /**
     * Null until the first read, then the downloaded audio, newest download first.
     */
    private val state = MutableStateFlow<List<QueueItem>?>(null)
    val stateFlow: StateFlow<List<QueueItem>?> = state.asStateFlow()

    init {
        viewModelScope.launch(AppSchedulers.defaultDispatcher) {
            val db = AppHelpers.getAppDatabase()
            // Each emission only triggers a fresh query, so its value is ignored; items with no
            // download row sort as id 0, behind every item that has one.
            audioTableChanges(db)
                .map { db.audioFileDao().getByDownloadState(DownloadState.SUCCESS) }
                .flowOn(AppSchedulers.io)
                .collect { items ->
                state.value = items.sortedByDescending { it.downloadFile?._id ?: 0L }
            }
        }
    }

    override fun handleItemEvent(event: Remove) {
        // Removed items with no serverId are ignored.
        val id = event.item.audioFile.serverId
        if (id != null) {
            // The list is not edited here; it refreshes when the table change from the removal
            // reaches audioTableChanges.
            getDownloadController().removeDownloads(listOf(id))
        }
    }
}
