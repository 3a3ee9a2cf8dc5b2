/*
 * For each UI filter value, collected with collectLatest so a newer value cancels the older one's
 * unfinished work, updates the headline key, hands a changed filter to the feed controller and
 * reloads the feed.
 */
package feed.coroutines

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import concurrency.AppSchedulers
import to.telnetor.android.domain.content.HeadlineKey
import to.telnetor.android.ui.feed.viewmodels.FeedScreenViewModel

suspend fun FeedScreenViewModel.feedAuthorsObserver() {
    feedViewModelState.uiState.collectLatest { filter ->
        feedSource.headlineKey =
            filter.takeIf { it.hasFilters() }?.let { HeadlineKey.FEED }
        val controller = feedController
        // Reload the feed only when the filter really changed
        if (controller.params != filter) {
            controller.params = filter
            controller.scope.launch(AppSchedulers.background) {
                controller.invalidate()
            }
        }
        loadFeed()
    }
}
