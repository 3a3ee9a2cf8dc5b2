package to.telnetor.android.ui.audio.viewmodels

import androidx.lifecycle.viewModelScope
import app.audio2.QueueSource
import app.audio2.Remove
import concurrency.AppSchedulers
import app.ui.helpers.AppHelpers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import state.InitialState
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
     * Holds InitialState until loadedFiles first emits, then the sorted list; typed Any so it can
     * carry either.
     */
    private val state = MutableStateFlow<Any>(InitialState)
    val stateFlow: StateFlow<Any> = state.asStateFlow()

    init {
        viewModelScope.launch(AppSchedulers.defaultDispatcher) {
            audioInteractor.loadedFiles.collect { audioFiles ->
                state.update { audioFiles.sortedByDescending { it.downloadId } }
            }
        }
        // Runs once per view model creation, next to the collector above.
        audioInteractor.updateOutdatedAccessEntities(
            path = "update_outdated_access_audio_all_downloaded",
            query = audioInteractor::queryLoaded,
            collector = audioInteractor::consumeLoaded
        )
        audioInteractor.updateOutdatedTimePosEntities(
            path = "update_outdated_time_pos_audio_all_downloaded",
            query = audioInteractor::queryFiles,
            collector = audioInteractor::consumeFileList
        )
    }

    override fun	handleItemEvent(event: Remove) {
        // Removed items with no serverId are ignored, so no player settings are touched.
        val id = event.item.audioFile.serverId
        if (id != null) {
            AppHelpers.getPlayerVideoSettings().removeByIds(listOf(id))
        }
    }
}
