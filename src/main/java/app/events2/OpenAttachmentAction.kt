/*
 * Opens a post's downloaded attachment or gets it downloaded. It looks up the post's download
 * record through downloadInteractor. When the record says SUCCESS and the file exists, it opens
 * the stored path on the IO dispatcher. Otherwise it routes the post to trackInteractor: cacheUnit
 * while a download is IN_PROGRESS, and startDownload in every other case.
 */
package app.events2

import concurrency.AppSchedulers
import app.download.DownloadController
import app.ui.helpers.AppHelpers
import app.blog.model.DownloadState
import kotlinx.coroutines.withContext
import to.telnetor.android.data.db.entities.DownloadFileEntity
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.ui.root.viewmodels.LoggedInRootViewModelImpl
import to.telnetor.android.utils.diagnostics.logEvent

internal suspend inline fun openAttachmentAction(
    post: PostUnit,
    viewModel: LoggedInRootViewModelImpl,
    forceOpen: Boolean
) {
    val interactor: DownloadController = viewModel.trackInteractor
    val id = post.id
    // A post without an id gets no record lookup and counts as DownloadState.NONE.
    val state: DownloadFileEntity? = if (id == null) {
        null
    } else {
        viewModel.downloadInteractor.getDownloadFile(id)
    }
    val downloadState: DownloadState = state?.state ?: DownloadState.NONE
    var handled: Boolean = false
    // A record with a path but a failed, pending or missing file falls through to the download
    // branch, for example SUCCESS with isExists false.
    state?.path?.let { path ->
        if (downloadState == DownloadState.SUCCESS && state.isExists) {
            handled = true
            withContext(AppSchedulers.ioDispatcher) {
                viewModel.openFile(path)
            }
            // The open is logged to diagnostics, with the file size, only when forceOpen is set.
            if (forceOpen) {
                AppHelpers.getDiagnosticsLogger().logEvent(
                    "Chat.In.Attach.Open",
                    type = "file",
                    size = state.size
                )
            }
        }
    }
    if (!handled) {
        // An IN_PROGRESS record calls cacheUnit rather than starting a second download.
        if (downloadState == DownloadState.IN_PROGRESS) {
            interactor.cacheUnit(post)
        } else {
            interactor.startDownload(post, true)
        }
    }
}
