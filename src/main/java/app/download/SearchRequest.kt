package app.download

import androidx.media3.common.MediaItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

/**
 * The audio search a media browser asked for: the matching files as playable items whose ids
 * carry the query ("search/<query>/<audio id>"), the form onAddMediaItems resolves back into a
 * queue.
 */
class SearchRequest(
    private val callback: AudioMediaSessionCallback,
    private val query: String,
) {
    operator fun invoke(scope: CoroutineScope): List<MediaItem> {
        val items = callback.audioInteractor.searchAudioFiles(query)
        // A search cancelled meanwhile builds no items.
        scope.ensureActive()
        return items.map { AudioMediaSessionCallback.playableItem("search/$query", it) }
    }
}
