/*
 * Adds the paged video rows to a lazy list. When the pager holds no items, it adds a lone header
 * row instead.
 */
package app.ui.paging

import androidx.compose.foundation.lazy.LazyListScope
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import app.ui.actions.VideoActions
import app.ui.header.ListHeader
import app.ui.header.ListHeaderItem

fun LazyListScope.videosList(
    itemSpec: Long,
    actions: VideoActions,
    items: LazyPagingItems<VideosListItem>,
    onAction: (Any) -> Unit,
    header: ListHeader?,
) {
    val count = items.itemCount

    if (count > 0) {
        // Rows are keyed by item id, so they keep their identity as pages load. Every row also
        // receives the header.
        items(count, key = items.itemKey { it.id }, contentType = { "Item video" }) { index ->
            VideoItem(index, itemSpec, actions, items, onAction, header)
        }
    } else if (header != null) {
        // With zero items and no header, nothing is added to the list.
        item(key = "header") { ListHeaderItem(header) }
    }
}
