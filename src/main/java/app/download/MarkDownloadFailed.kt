/*
 * Under the holder's lock, moves every in-progress download row to the failed state, then enqueues
 * the files download work.
 */
package app.download

import to.telnetor.android.data.db.entities.DownloadState
import kotlinx.coroutines.sync.withLock
import to.telnetor.android.audioplayer.DownloadService

class MarkDownloadFailed(private val target: CoroutineScopeHolder) {

    suspend operator fun invoke() {
        target.lock.withLock {
            target.database
                .downloadDao()
                .updateStateByStates(
                    oldState = DownloadState.IN_PROGRESS,
                    newState = DownloadState.FAIL
                )
            // Called inside the lock, so the work is enqueued only after the state update call
            // returns.
            DownloadService.enqueueFilesDownloadWork()
        }
    }
}
