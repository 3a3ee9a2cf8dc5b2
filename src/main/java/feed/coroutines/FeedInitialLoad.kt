/*
 * Asks the feed use case to load its blog streams.
 */
package feed.coroutines

import to.telnetor.android.ui.feed.viewmodels.FeedScreenViewModel

suspend fun FeedScreenViewModel.feedInitialLoad() {
    feedUseCase.loadBlogStreams()
}
