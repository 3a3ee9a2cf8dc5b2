package app.download

import androidx.media3.common.MediaItem
import to.telnetor.android.data.db.entities.DownloadState
import concurrency.AppSchedulers
import kotlinx.coroutines.withContext

suspend fun AudioMediaSessionCallback.resolveMediaIds(mediaIds: List<MediaItem>) {
    mediaIds.forEach { item ->
        val mediaId = item.mediaId
        // Ids look like "folder/number"; anything past the second segment is ignored.
        val parts = mediaId.split("/")
        if (parts.size < 2) return@forEach
        val folder = parts[0]
        // Ids with fewer than two segments or a non-numeric second segment are skipped silently.
        val itemId = parts[1].toLongOrNull() ?: return@forEach

        // Folders other than "recents" and "downloaded" are ignored.
        when {
            folder == "recents" -> {
                val entities = audioInteractor.database.audioFileDao().getAllFiles()
                // Matches on the local _id, not serverId; an id not found starts playback at the
                // first item.
                val startIndex = entities.indexOfFirst { it.audio._id == itemId }.coerceAtLeast(0)
                // Items are handled one after another, each waiting for its action to finish.
                withContext(
                    AppSchedulers.ioDispatcher,
                    PendingImage(
                        manager = this@resolveMediaIds,
                        audioEntityList = entities,
                        startIndex = startIndex
                    )
                )
            }
            folder == "downloaded" -> {
                val entities = audioInteractor.database.audioFileDao().getFilesByState(DownloadState.SUCCESS)
                val startIndex = entities.indexOfFirst { it.audio._id == itemId }.coerceAtLeast(0)
                withContext(
                    AppSchedulers.ioDispatcher,
                    PlayDownloaded(
                        manager = this@resolveMediaIds,
                        audioEntityList = entities,
                        startIndex = startIndex
                    )
                )
            }
        }
    }
}
