/*
 * Answers media-session requests from connected controllers. It builds browsable folder items and
 * playable track items from queue entries. For search-result ids it runs the search itself and
 * starts playback of the whole result list. Other items are returned at once and resolved on a
 * background coroutine. Search results loaded elsewhere are shared through `searchCache`. Connects
 * and disconnects from one specific controller package are logged as diagnostics events.
 */
package app.download

import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaSession
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import dispatchers.AppDispatchers
import app.ui.helpers.AppHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.video.QueueItem
import to.telnetor.android.App
import to.telnetor.android.domain.interactors.AudioFilesInteractor
import java.util.Collections

class AudioMediaSessionCallback(
    internal val audioPlayer: TelnetorAudioPlayer,
    internal val audioInteractor: AudioFilesInteractor,
    private val context: App,
    private val coroutineScope: CoroutineScope,
) : MediaLibraryService.MediaLibrarySession.Callback {
    var job: Job? = null
    /**
     * Access-ordered LinkedHashMap: each read or write moves an entry to the end, so iteration
     * runs from least to most recently used. The 3 is only the initial capacity, and the map
     * itself evicts nothing. The synchronized wrapper serialises access from coroutines on
     * different threads.
     */
    internal val searchCache: MutableMap<String, List<*>> =
        Collections.synchronizedMap(LinkedHashMap(3, 0.75f, true))

    companion object {
        @JvmStatic
        fun browsableItem(mediaId: String, title: String): MediaItem {
            val metadata = MediaMetadata.Builder()
                .setTitle(title)
                .setIsBrowsable(true)
                .setIsPlayable(false)
                .build()
            return MediaItem.Builder()
                .setMediaId(mediaId)
                .setMediaMetadata(metadata)
                .build()
        }

        @JvmStatic
        fun playableItem(prefix: String, item: QueueItem): MediaItem {
            // Ids take the form "<prefix>/<audio id>", for example "search_results/42".
            val mediaId = prefix + "/" + item.audioFile._id
            val file = item.audioFile
            val owner = item.owner
            // Falls back from the post title to the owner's name, then to the album.
            val subtitle = item.post?.title ?: if (owner != null) owner.name else file.album
            val metadata = MediaMetadata.Builder()
                .setTitle(file.title)
                .setSubtitle(subtitle)
                .setAlbumTitle(file.album)
                .setAlbumArtist(owner?.name)
                .setArtist(owner?.name)
                .setTrackNumber(file.position)
                .setArtworkUri(DownloadWorkHelper.buildAudioPhotoUri(file))
                .setIsBrowsable(false)
                .setIsPlayable(true)
                .build()
            return MediaItem.Builder()
                .setMediaId(mediaId)
                .setMediaMetadata(metadata)
                .build()
        }
    }

    override fun onAddMediaItems(
        mediaSession: MediaSession,
        controller: MediaSession.ControllerInfo,
        mediaItems: List<MediaItem>
    ): ListenableFuture<List<MediaItem>> {
        val future = SettableFuture.create<List<MediaItem>>()
        // Only the first requested item decides the path. An empty list throws
        // NoSuchElementException.
        val mediaId = mediaItems.first().mediaId
        // Search result ids have the form "search/<query>/<audio id>"
        val parts = mediaId.split("/")
        // Search ids need at least three "/"-separated parts, and the query itself must contain no
        // "/". "search/rock/42" gives query "rock" and id 42.
        if (parts[0] == "search") {
            val query = parts[1]
            val requestedId = parts[2].toLongOrNull()
            val items = audioInteractor.searchAudioFiles(query)
            // With a non-numeric id or no match this is -1. If the third result has id 42, it is
            // 2.
            val startIndex = items.indexOfFirst { requestedId != null && it.audioFile._id == requestedId }
            // The caller receives the full result list, not the single item it asked for. Each
            // item's id uses the same prefix as the queue.
            future.set(items.map { playableItem("search_results", it) })
            val queue = PlaybackQueue(items, "search_results")
            audioPlayer.playQueue(queue, startIndex, true, false)
            return future
        }
        // Items are returned unchanged before resolution runs, so the future never waits for
        // `resolveMediaIds`.
        future.set(mediaItems)
        coroutineScope.launch(AppDispatchers.io) {
            resolveMediaIds(mediaItems)
        }
        return future
    }

    override fun onPostConnect(session: MediaSession, controller: MediaSession.ControllerInfo) {
        // Only this controller package is logged; every other controller is ignored.
        if (controller.packageName == "com.google.android.projection.gearhead") {
            val diagnostics = AppHelpers.diagnostics()
            val message = "[" + session.id + "]" + session + " " + controller
            diagnostics.logEvent("AndroidAutoConnect", System.currentTimeMillis(), value = message)
        }
    }

    override fun onDisconnected(session: MediaSession, controller: MediaSession.ControllerInfo) {
        if (controller.packageName == "com.google.android.projection.gearhead") {
            val diagnostics = AppHelpers.diagnostics()
            val message = "[" + session.id + "]" + session + " " + controller
            diagnostics.logEvent("AndroidAutoDisconnect", System.currentTimeMillis(), value = message)
        }
    }
}
