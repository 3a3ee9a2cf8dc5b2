/*
 * Under mutex, rewrites entry states with updateStateByStates and then enqueues download work, so
 * neither step interleaves with other mutex holders.
 */
package to.telnetor.android.audioplayer

import kotlinx.coroutines.sync.withLock

import to.telnetor.android.data.db.entities.DownloadState

internal suspend fun OfflineFile.repeat() {
    mutex.withLock {
        database.downloadFileDao().updateStateByStates(DownloadState.IN_PROGRESS, DownloadState.FAIL)
        DownloadService.enqueueFilesDownloadWork()
    }
}
