/*
 * Pages the videos whose download state is SUCCESS, and a remove action on a row passes that row's
 * post unit to the download controller's deleteUnit. Creating the view model starts one tagged
 * interactor load that feeds stale video ids from StaleVideoIdsProvider through ListForwarder,
 * both built with 1.
 */
package to.telnetor.android.ui.video

import app.download.DownloadController
import to.telnetor.android.data.db.entities.DownloadState
import app.ui.helpers.AppHelpers
import to.telnetor.android.domain.interactors.ListForwarder
import to.telnetor.android.domain.interactors.StaleVideoIdsProvider
import to.telnetor.android.utils.diagnostics.ScreenName
import app.ui.paging.VideosListItem

@ScreenName("DownloadedVideosScreen")
class DownloadedVideosViewModel : VideosViewModelBase() {

    val downloadRepository: DownloadController

    init {
        val interactor = AppHelpers.getVideoInteractor()
        downloadRepository = AppHelpers.getDownloadController()
        interactor.startLoad(
            tag = "update_outdated_access_video_all_downloaded",
            listProvider = StaleVideoIdsProvider(interactor, 1),
            reducer = ListForwarder(interactor, 1)
        )
    }

    override fun createSource() =
        database.videoFileDao().getAllDownloadedVideosPagingSource(DownloadState.SUCCESS)

    override fun onItemAction(item: VideosListItem) {
        downloadRepository.deleteUnit(item.postUnit)
    }
}
