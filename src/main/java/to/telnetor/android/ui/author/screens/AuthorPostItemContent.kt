/*
 * Builds the item lambda that a lazy list calls for each index of the author's posts. It reads the
 * entry from the data source, and a null entry draws nothing. A non-null entry is cast to FeedItem
 * and drawn by AuthorPostDetails. Inside it, LocalPostAnalytics provides a PostAnalytics tagged
 * with the blogger page type, the index, the post's server id and the blog url.
 */
package to.telnetor.android.ui.author.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.navigation.NavController

import analytics.PostAnalytics

import app.blog.viewstate.FeedEvent

import to.telnetor.android.analytics.LocalPostAnalytics
import to.telnetor.android.analytics.models.PageType
import app.cache.entities.Tag
import to.telnetor.android.ui.components.feed.FeedItem
import paging.DataSourceWrapper

/**
 * The lambda is returned instead of being composed here, so callers can pass it straight to a lazy
 * list item; a missing server id or blog url is passed to analytics as an empty string.
 */
fun AuthorPostItemContent(
    ds: DataSourceWrapper,
    onEvent: (FeedEvent) -> Unit,
    selectedTags: State<Set<Tag>>,
    navigation: NavController,
    statScreen: String
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    (ds.get(index) as FeedItem?)?.let { feedItem ->
        CompositionLocalProvider(
            LocalPostAnalytics provides PostAnalytics(
                PageType.blogger_page,
                index,
                feedItem.post.post.serverId ?: "",
                feedItem.blog.url ?: "",
            )
        ) {
            // The LazyItemScope receiver is passed on as the last, positional argument.
            AuthorPostDetails(
                onEvent = onEvent,
                selectedTags = selectedTags,
                feedItem = feedItem,
                navigation = navigation,
                statScreen = statScreen,
                this,
            )
        }
    }
}
