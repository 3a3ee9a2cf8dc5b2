/*
 * Feeds each video state to Redesign; collectLatest cancels an unfinished call when a newer state
 * arrives.
 */
package app.videoview

import kotlinx.coroutines.flow.collectLatest

class ChangeCollector(val owner: VideoViewState) {

    suspend fun run() {
        owner.videoStateFlow
            .collectLatest { state ->
                owner.Redesign(state)
            }
    }

}
