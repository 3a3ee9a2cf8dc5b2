package to.telnetor.android.domain.interactors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Sends viewed pending posts to the api
 */
class SyncPostViewsCollector(
    private val owner: SyncPostViewsWorker
) {
    suspend operator fun CoroutineScope.invoke() {
        // The first query runs in its own coroutine, so collecting the state below starts at once.
        launch {
            owner.queryAllNewIfUzerAuth()
        }

        // collect 'away' from app flows
        owner.isRunningState.collectLatest {
            if (it) {
                // going away
                owner.queryAllNewIfUzerAuth()
            }
        }
    }

}
