/*
 * Feeds each video state to obtinePlayback; collectLatest cancels an unfinished call when a newer
 * state arrives.
 */
package app.videoview

import kotlinx.coroutines.flow.collectLatest

class StateCollector2(val owner: VideoViewState) {

    suspend fun run() {
        owner.videoStateFlow.collectLatest { videoState ->
            owner.obtinePlayback(videoState)
        }
    }
}
