/*
 * Resets the feed by refreshing the blog state and invalidating the feed controller before
 * starting a new load through the view model.
 */
package feed.coroutines

import to.telnetor.android.ui.feed.viewmodels.FeedScreenViewModel

class FeedResetCoroutine(
    private val viewModel: FeedScreenViewModel
) {
    suspend fun run() {
        viewModel.blogState.refresh()
        val feedController = viewModel.feedController
        feedController.invalidate()
        viewModel.loadFeed()
    }
}
