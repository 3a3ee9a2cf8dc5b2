/*
 * Plays the library items a media controller asks for. Each media id is split on "/" into a folder
 * and a numeric item id, and the id is skipped if it has fewer than two parts or the second part
 * is not numeric. For "recents" or "downloaded", the whole matching list is loaded and queued on
 * the main dispatcher, starting at that item. Other folders are ignored.
 */
package app.download

import androidx.media3.common.MediaItem
import to.telnetor.android.data.db.entities.DownloadState
import concurrency.AppSchedulers
import kotlinx.coroutines.withContext

suspend fun AudioMediaSessionCallback.resolveMediaIds(mediaIds: List<MediaItem>) {
    mediaIds.forEach { item ->
        val mediaId = item.mediaId
        val parts = mediaId.split("/")
        if (parts.size < 2) return@forEach
        val folder = parts[0]
        val itemId = parts[1].toLongOrNull() ?: return@forEach

        when {
            folder == "recents" -> {
                val entities = audioInteractor.db.audioFileDao().getRecentlyListened()
                // An id missing from the list gives -1, which becomes 0, so "recents/42" with no
                // entry 42 starts at the first entry.
                val startIndex = entities.indexOfFirst { it.audioFile._id == itemId }.coerceAtLeast(0)
                withContext(AppSchedulers.mainDispatcher) {
                    audioPlayer.playQueue(PlaybackQueue(entities, "audio_screen_queue"), startIndex, true, false)
                }
            }
            folder == "downloaded" -> {
                val entities = audioInteractor.db.audioFileDao().getByDownloadState(DownloadState.SUCCESS)
                val startIndex = entities.indexOfFirst { it.audioFile._id == itemId }.coerceAtLeast(0)
                withContext(AppSchedulers.mainDispatcher) {
                    audioPlayer.playQueue(PlaybackQueue(entities, "downloaded_audio_screen_queue"), startIndex, true, false)
                }
            }
        }
    }
}
