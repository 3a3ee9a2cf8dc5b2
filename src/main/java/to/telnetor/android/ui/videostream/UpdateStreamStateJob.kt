/*
 * Runs CountUpdateSuspend for this stream id and position on the main dispatcher, suspending the
 * caller until that block completes.
 */
package to.telnetor.android.ui.videostream

import concurrency.AppSchedulers
import kotlinx.coroutines.withContext
import to.telnetor.android.domain.interactors.CountUpdateSuspend

class UpdateStreamStateJob(
    private val model: VideoStreamViewModel,
    private val streamId: Long,
    private val position: Int
) {
    suspend fun run() {
        withContext(
            AppSchedulers.mainDispatcher,
            CountUpdateSuspend(model.webSocketStreamInteractor, streamId, position)
        )
    }
}
