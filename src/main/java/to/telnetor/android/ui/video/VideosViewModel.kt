/*
 * Pages the recently watched videos and removes a row from that list when its action fires.
 * Creating it starts the interactor load tagged for recently watched videos, built with 0 where
 * the downloaded screen uses 1. Clearing it confirms the recently watched entries if the watched
 * state is set.
 */
package to.telnetor.android.ui.video

import androidx.lifecycle.viewModelScope
import concurrency.AppSchedulers
import kotlinx.coroutines.launch
import app.ui.helpers.AppHelpers
import to.telnetor.android.domain.interactors.ListForwarder
import to.telnetor.android.domain.interactors.StaleVideoIdsProvider
import to.telnetor.android.utils.diagnostics.ScreenName
import app.ui.paging.VideosListItem

@ScreenName("WatchedVideos")
class VideosViewModel : VideosViewModelBase() {

    override fun onItemAction(item: VideosListItem) {
        // Rows whose post unit has no id are skipped, and the DAO delete runs on the IO
        // dispatcher.
        item.postUnit.id?.let { id ->
            viewModelScope.launch(AppSchedulers.ioDispatcher) {
                database.videoFileDao().removeRecentlyWatched(setOf(id))
            }
        }
    }

    override fun createSource() = database.videoFileDao().getRecentlyWatchedAllVideosPagingSource()

    /**
     * This object is taken once, at construction, and its value is read only later, when onCleared
     * runs.
     */
    val watchedState = AppHelpers.getVideoStateFlow().value

    init {
        val interactor = AppHelpers.getVideoInteractor()
        interactor.startLoad(
            tag = "update_outdated_access_video_all_recently_watched",
            listProvider = StaleVideoIdsProvider(interactor, 0),
            reducer = ListForwarder(interactor, 0)
        )
    }

    override fun onCleared() {
        // Runs in the application scope because viewModelScope is being cancelled here.
        AppHelpers.getAppScope().launch(AppSchedulers.ioDispatcher) {
            if (watchedState.value) {
                database.videoFileDao().confirmRecentlyWatched()
            }
        }
        super.onCleared()
    }
}
