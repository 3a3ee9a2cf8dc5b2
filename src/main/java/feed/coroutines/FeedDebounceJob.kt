/*
 * Waits until the loading flag stays unchanged for 500 ms. When it settles on true, loads the feed
 * if cached posts exist, then forwards use-case events to a kind-1 collector that reloads on each
 * one.
 */
package feed.coroutines

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import to.telnetor.android.ui.feed.viewmodels.FeedScreenViewModel

@OptIn(FlowPreview::class)
suspend fun FeedScreenViewModel.feedDebounceJob() {
    isLoading.debounce(500L).distinctUntilChanged().collectLatest {
        if (it) {
            val hasCachedPosts = feedUseCase.nonNullValues.isNotEmpty()
            if (hasCachedPosts) {
                loadFeed()
            }
            // Suspends while events arrive; a later settled flag value cancels this collection.
            feedUseCase.eventFlow.collect(FeedCollectorAction(this, 1))
        }
    }
}
