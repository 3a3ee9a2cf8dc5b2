/*
 * Forwards values of a state flow to a PlaybackRequestCollector until a value that is not a
 * PlaybackRequest.Request arrives; that last value is forwarded too.
 */
package app.videoview

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.transformWhile

class PlaybackFlowCollector(
    private val sourceFlow: StateFlow<*>,
    private val collector: PlaybackRequest
) {
    suspend fun run() {
        sourceFlow
                .transformWhile {
                    emit(it)
                    // A StateFlow never completes, so this check is the only way the collection
                    // ends.
                    it is PlaybackRequest.Request
                }
                .collect(PlaybackRequestCollector(collector))
    }
}
