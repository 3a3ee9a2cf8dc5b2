package to.telnetor.android

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop

import to.telnetor.android.audioplayer.DownloadService

internal suspend fun AppStartTasksManager.observeDownloadServiceState() {
    // drop(1) skips the first emission (the state at start), so only changes are handled.
    DownloadService.isRunning.let { stateFlow ->
        stateFlow.drop(1).distinctUntilChanged().collect { state -> handleDownloadState(state) }
    }
}
