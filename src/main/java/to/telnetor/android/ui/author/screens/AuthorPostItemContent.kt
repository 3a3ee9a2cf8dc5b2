package to.telnetor.android.ui.author.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State as l1_2
import androidx.navigation.NavController

import analytics.PostAnalyticsInfo

import app.blog.viewstate.FeedEvent as AuthorEvent

import to.telnetor.android.analytics.LocalPostAnalytics
import to.telnetor.android.analytics.models.PageType
import app.cache.entities.Tag
import to.telnetor.android.ui.components.feed.FeedItem
import to.telnetor.android.utils.datasource.ItemDataSource

/**
 * Builds the item lambda for a lazy list. The index both looks up the post and is reported as its
 * list position. A null item at that index renders nothing.
 */
fun AuthorPostItemContent(
    ds: ItemDataSource<FeedItem>,
    onEvent: (AuthorEvent) -> Unit,
    selectedTags: l1_2<Set<Tag>>,
    navigation: NavController,
    statScreen: String
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    ds.get(index)?.let { feedItem ->
        CompositionLocalProvider(
            LocalPostAnalytics provides PostAnalyticsInfo(
                screen = PageType.blogger_page,
                listPosition = index,
                postServerId = feedItem.content.post.serverId ?: "",
                authorServerId = feedItem.content.post.authorId ?: "",
            )
        ) {
            // Runs inside the provider so nested views read this post's analytics. Missing ids are
            // sent as empty strings.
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
