/*
 * Routes each collected value by a fixed kind code. Kind 0 treats the value as a navigation event,
 * and kind 1 as a string event that triggers loadFeed. Any other kind treats it as a new authors
 * list, written into the feed state with progress turned off.
 */
package feed.coroutines

import kotlinx.coroutines.flow.FlowCollector
import app.blog.model.BottomNavBarItemClick
import app.blog.model.FeedEvent as NavigationEvent
import to.telnetor.android.ui.feed.screens.FeedEffect
import app.jobs.BottomNavTab
import to.telnetor.android.ui.feed.viewmodels.FeedScreenViewModel

class FeedCollectorAction(
    private val viewModel: FeedScreenViewModel,
    private val kind: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> { // bottom navigation events
                // A value of any other type throws ClassCastException here.
                val event = value as NavigationEvent
                if (event is BottomNavBarItemClick &&
                    event.current == event.clicked &&
                    event.clicked == BottomNavTab.FEED
                ) {
                    // Only a repeat tap on the feed tab while it is already selected scrolls to
                    // the top; trySend does not suspend, and its result is dropped.
                    viewModel.eventChannel.trySend(FeedEffect.ScrollToTop)
                }
            }
            1 -> { // feed interactor events
                @Suppress("UNUSED_VARIABLE") val ignored = value as String
                viewModel.loadFeed()
            }
            else -> { // authors list updates
                // List<Nothing> fits any element type of the state's authors list
                @Suppress("UNCHECKED_CAST") val authors = value as List<Nothing>
                viewModel.feedState.value =
                    viewModel.feedState.value.copy(authors = authors, isProgress = false)
            }
        }
    }
}
