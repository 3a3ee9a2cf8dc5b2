/*
 * Mirrors one post unit's download in the popup: a quality/state pair while it is in progress or
 * done, null otherwise.
 */
package to.telnetor.android.ui.videoview

import downloads.okVideoQuality
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import to.telnetor.android.data.db.entities.DownloadFileEntity
import to.telnetor.android.data.db.entities.OkVideoDownloadQuality
import to.telnetor.android.domain.models.DownloadState

internal suspend fun VkVideoDownloadPopupState.observeDownloadState(postUnitId: String) {
    // distinctUntilChanged skips repeated states for this unit, and collectLatest cancels an
    // unfinished row lookup when a newer state arrives.
    repository.downloads
        .map { it[postUnitId] }
        .distinctUntilChanged()
        .collectLatest { state ->
            if (state == DownloadState.SUCCESS || state == DownloadState.IN_PROGRESS) {
                val row: DownloadFileEntity? = repository.findDownloadFile(postUnitId)
                downloadState.value = row?.let { r ->
                    val quality: OkVideoDownloadQuality? = r.okVideoQuality()
                    // The stored row is checked again, so a missing quality or a state other than
                    // the two accepted gives null.
                    if (
                        quality != null &&
                        (r.state == DownloadState.IN_PROGRESS || r.state == DownloadState.SUCCESS)
                    ) {
                        quality to r.state
                    } else {
                        null
                    }
                }
            } else {
                downloadState.value = null
            }
        }
}
