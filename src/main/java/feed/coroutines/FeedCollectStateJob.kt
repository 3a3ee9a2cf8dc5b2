package feed.coroutines

import to.telnetor.android.ui.feed.viewmodels.FeedScreenViewModel

/**
 * Suspends until blogState completes. Every value goes to the kind-0 navigation handler.
 */
suspend fun FeedScreenViewModel.feedCollectStateJob() {
    plugins.blogState.collect(FeedCollectorAction(this, 0))
}
