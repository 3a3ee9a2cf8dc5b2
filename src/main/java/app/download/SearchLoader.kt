/*
 * Runs one browser search after a 200 ms pause. Results are cached by query and the browser is
 * told the result count.
 */
package app.download

import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaSession
import dispatchers.AppDispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

class SearchLoader(
    private val callback: AudioMediaSessionCallback,
    private val query: String,
    private val session: MediaLibraryService.MediaLibrarySession,
    private val browser: MediaSession.ControllerInfo,
    private val params: MediaLibraryService.LibraryParams?,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Cancellation during this pause skips the search entirely.
        delay(200L)
        val results = withContext(AppDispatchers.io) { SearchRequest(callback, query)(this) }
        // A query cancelled during the search throws here, so it neither overwrites the cache nor
        // notifies the browser.
        scope.ensureActive()
        callback.searchCache[query] = results
        session.notifySearchResultChanged(browser, query, results.size, params)
    }
}
