package app.download

import to.telnetor.android.data.db.entities.DownloadState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun TelnetorAudioPlayer.restoreAudioQueue() {
    // Returns without touching player state when the profile holds no saved queue.
    val state = profileInteractor.getProfile().audioPlayerRestoreState ?: return

    val audioFileDao = database.audioFileDao()
    // An unknown queue tag falls back to rebuilding the queue around the single saved audio.
    val entities = when (state.queueTag) {
        "audio_screen_queue" -> audioFileDao.getAllFiles()
        "downloaded_audio_screen_queue" -> audioFileDao.getFilesByState(DownloadState.SUCCESS)
        else -> null
    }

    val audioQueue = if (entities != null) {
        entities
            .takeIf { it.isNotEmpty() }
            ?.let { PlaybackQueue(it, state.queueTag) }
    } else {
        audioFileDao.getByServerId(state.audioServerId)
            ?.let { loadAudioQueue(it) }
    }

    if (audioQueue == null) {
        restoreState(playbackState = null)
        return
    }

    val index = audioQueue.items
        .indexOfFirst { it.audio.serverId == state.audioServerId }
        .takeIf { it != -1 }

    if (audioQueue.items.isEmpty()) {
        restoreState(playbackState = null)
        return
    }

    withContext(
        Dispatchers.Main,
        PlayAtIndexAction(
            manager = this@restoreAudioQueue,
            queue = audioQueue,
            startIndex = index
        )
    )
}
