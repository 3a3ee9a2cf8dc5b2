/*
 * Wraps the feed destination for an author view state as lazy-list item content, forwarding feed
 * events to the callback.
 */
package app.profile.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.blog.feed.FeedDestination
import app.blog.viewstate.AuthorViewState
import app.blog.viewstate.BlogFeedViewEvent

fun ListItemContent(
    state: AuthorViewState,
    callback: (BlogFeedViewEvent) -> Unit
): @Composable LazyItemScope.() -> Unit = {
    FeedDestination(state, callback)
}
