package app.download

import to.telnetor.android.data.db.entities.DownloadState
import androidx.media3.common.Player
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun TelnetorAudioPlayer.restoreAudioQueue() {
    // Returns without touching player state when the profile holds no saved queue.
    val state = profileInteractor.profileFlow.value.audioPlayerRestoreState ?: return

    val audioFileDao = database.audioFileDao()
    // An unknown queue tag falls back to rebuilding the queue around the single saved audio. The
    // two tags are the audio tab's queues (QueueSource): recently listened and downloaded.
    val entities = when (state.queueTag) {
        "audio_screen_queue" -> audioFileDao.getRecentlyListened()
        "downloaded_audio_screen_queue" -> audioFileDao.getByDownloadState(DownloadState.SUCCESS)
        else -> null
    }

    val audioQueue = if (entities != null) {
        entities
            .takeIf { it.isNotEmpty() }
            ?.let { PlaybackQueue(it, state.queueTag) }
    } else {
        audioFileDao.findByServerId(state.audioServerId)
            ?.let { loadQueue(it) }
    }

    if (audioQueue == null) {
        setRestoreState(null)
        return
    }

    val index = audioQueue.items
        .indexOfFirst { it.audioFile.serverId == state.audioServerId }
        .takeIf { it != -1 }

    if (audioQueue.items.isEmpty()) {
        setRestoreState(null)
        return
    }

    withContext(Dispatchers.Main) {
        // An empty timeline or an idle player counts as not playing. Only then is the queue
        // loaded (at the saved item, else the first; without starting sound), so an active
        // session is never replaced.
        val playing = !exoPlayer.currentTimeline.isEmpty && exoPlayer.playbackState != Player.STATE_IDLE
        if (!playing) {
            playQueue(audioQueue, index ?: 0, false, true)
        }
        // The saved state is cleared only when no queue request is pending, so a pending request
        // is not overwritten.
        if (queueRequest == null) {
            setRestoreState(null)
        }
    }
}
