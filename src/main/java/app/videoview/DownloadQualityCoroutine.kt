/*
 * Publishes the quality and stored state of a downloaded file into a state flow, or null when
 * there is nothing to show.
 */
package app.videoview

import app.download.AppHelpers
import concurrency.AppSchedulers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import to.telnetor.android.data.db.entities.DownloadFileEntity
import to.telnetor.android.data.db.entities.DownloadState
import to.telnetor.android.data.db.entities.OkVideoDownloadQuality
import app.videoview.AnchoredPopupPosition
import to.telnetor.android.domain.interactors.DownloadLookupCoroutine

suspend fun downloadQualityCoroutine(
    state: DownloadState,
    status: MutableStateFlow<Pair<OkVideoDownloadQuality, DownloadState>?>,
    interactor: AnchoredPopupPosition,
    fileId: String
) {
    // Only a successful or in-progress state triggers the file lookup; any other state clears the
    // flow below.
    if (state == DownloadState.SUCCESS || state == DownloadState.IN_PROGRESS) {
        val downloadedFile: DownloadFileEntity? =
            withContext(AppSchedulers.mainDispatcher, DownloadLookupCoroutine(interactor, fileId))
        val quality = if (downloadedFile != null) AppHelpers.parseVideoQuality(downloadedFile) else null
        // Null when no file is found or its quality cannot be parsed.
        val result = if (downloadedFile == null || quality == null) {
            null
        } else {
            // The file's stored state is checked again, so any stored state other than IN_PROGRESS
            // or SUCCESS gives null even when the argument was SUCCESS.
            when (val fileState = downloadedFile.state) {
                DownloadState.IN_PROGRESS,
                DownloadState.SUCCESS -> Pair(quality, fileState)
                else -> null
            }
        }
        status.value = result
        return
    }
    status.value = null
}
