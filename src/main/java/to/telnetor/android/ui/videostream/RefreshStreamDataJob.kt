/*
 * Runs CountPositionsCoroutine for this stream id and position on the main dispatcher, suspending
 * the caller until that block finishes.
 */
package to.telnetor.android.ui.videostream

import concurrency.AppSchedulers
import kotlinx.coroutines.withContext
import to.telnetor.android.domain.interactors.CountPositionsCoroutine

class RefreshStreamDataJob(
    private val model: VideoStreamViewModel,
    private val streamId: Long,
    private val position: Int
) {
    suspend fun run() {
        withContext(
            AppSchedulers.mainDispatcher,
            CountPositionsCoroutine(model.webSocketStreamInteractor, streamId, position)
        )
    }
}
