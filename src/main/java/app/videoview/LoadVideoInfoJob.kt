/*
 * Reads the stored position of one video from the interactor, on the interactor's dispatcher,
 * suspending the caller.
 */
package app.videoview

import kotlinx.coroutines.withContext

class LoadVideoInfoJob(
        private val parent: PipManager,
        private val videoId: String
    ) {
        suspend fun load(): Long = with(parent.videoInteractor) {
            withContext(dispatcher) { unitPosition(videoId) }
        }
    }
