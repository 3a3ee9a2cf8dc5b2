package to.telnetor.android

import kotlinx.coroutines.flow.drop

import to.telnetor.android.audioplayer.DownloadService

internal suspend fun AppStartTasksManager.observeDownloadServiceState() {
    // A null flow means nothing is observed; drop(1) skips the first emission.
    DownloadService.holder.stateFlow()?.let { stateFlow ->
        kotlinx.coroutines.flow.i_2.n(stateFlow.drop(1)).collect { state -> handleDownloadState(state) }
    }
}
