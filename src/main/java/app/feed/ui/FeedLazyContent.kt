/*
 * Fills a lazy list in three sections: one video-streams item, then one PostFeedContent row per
 * entry counted in dataSource, then a trailing LazyItemContent item. Each post row gets the data
 * source, the callbacks and the row's index, and resolves its own post from them. The callbacks
 * are captured at construction and shared unchanged by every row.
 */
package app.feed.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import contacts.ui.LazyItemContent
import paging.DataSourceWrapper
import app.post.ui.PostFeedContent
import app.ui.compose.VideoStreamsUi
import to.telnetor.android.data.db.entities.PostUnit
import to.telnetor.android.ui.feed.viewmodels.FeedScreenViewModel
import to.telnetor.android.ui.root.viewmodels.RootViewModel

class FeedLazyContent(private val dataSource: DataSourceWrapper, private val onLevelSelect: (String) -> Unit, private val listState: MutableState<Boolean>, private val navController: NavController, private val feedViewModel: FeedScreenViewModel, private val onRetry: () -> Unit, private val onPostClick: (Int) -> Unit, private val onAnyAction: (PostUnit) -> Unit, private val onUnitClick: (PostUnit) -> Unit, private val rootViewModel: RootViewModel, private val blogServerId: String) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item(contentType = "video_streams") {
            VideoStreamsUi(onLevelSelect, listState, navController, feedViewModel)
        }
        // The count is read once each time the list content is built, so the number of post rows
        // only changes when the content is rebuilt.
        val count = dataSource.count()
        // The index starts at 0 for the first post. The header item before it does not shift it.
        scope.items(count) { index ->
            PostFeedContent(dataSource, onRetry, onPostClick, onAnyAction, navController, onUnitClick, rootViewModel, blogServerId, index)
        }
        // This item is always appended, even when count is 0, so the list never ends without it.
        scope.item {
            LazyItemContent(dataSource)
        }
    }
}
