package feed.coroutines

import to.telnetor.android.ui.feed.viewmodels.FeedScreenViewModel

/**
 * Suspends until the root's tab events complete. Every value goes to the kind-0 navigation handler.
 */
suspend fun FeedScreenViewModel.feedCollectStateJob() {
    rootEvents.collect(FeedCollectorAction(this, 0))
}
