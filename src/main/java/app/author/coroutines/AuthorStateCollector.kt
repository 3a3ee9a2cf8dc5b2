package app.author.coroutines

import concurrency.AppSchedulers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import to.telnetor.android.ui.author.viewmodels.AuthorViewModel

/**
 * Сетап – collectLatest на filterState, который синкает cursor2/3 archive/mediaFeed.
 */
class AuthorStateCollector(private val viewModel: AuthorViewModel) {

    suspend fun collect() {
        viewModel.regularFeed.filterState.collectLatest { mediaFilter ->
            // A filter without any active filters is treated as no filter at all.
            mediaFilter.takeIf { it.hasFilters }.let { filter ->
                viewModel.mediaFeed.takeIf { it.cursor3 != filter }?.run {
                    cursor3 = filter
                    scope.launch(AppSchedulers.background, block = PopupAction(this, null))
                }
                viewModel.archiveFeed.takeIf { it.cursor2 != filter }?.run {
                    cursor2 = filter
                    scope.launch(AppSchedulers.background, block = PendingImage(this, null))
                }
            }
        }
    }
}
