package to.telnetor.android.ui.feed.screens

import feed.coroutines.FeedEvent

/**
 * What the feed view model asks of the screen through its event channel (FeedScreenViewModel.eventFlow).
 */
sealed class FeedEffect : FeedEvent() {
    /** The feed tab was tapped while it was already shown: the list goes back to its first post. */
    object ScrollToTop : FeedEffect()
}
