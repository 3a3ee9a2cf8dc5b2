/*
 * Decides whether to ask the post screen to scroll to the comment whose localId matches
 * state.timestamp. The visible range of the whole list is mapped into comment-list indexes, and
 * when more items follow and the target is already visible, no scroll is sent. Otherwise a
 * ScrollToComment effect carries the target, its position and the refresh flag.
 */
package app.post.coroutines

import app.blog.model.Comment
import app.comment.actions.ItemsLayoutChange
import app.comment.actions.ScrollToComment
import to.telnetor.android.ui.post.viewmodels.PostScreenViewModel
import kotlin.ranges.IntRange

class PostUpdateCollector(
    vm: PostScreenViewModel,
    newState: PositionedItems,
    initialState: ItemsLayoutChange,
) {
    private val state = newState
    private val viewModel = vm
    private val previousState = initialState

    public suspend fun collect() {
        val items = previousState.commentsItems
        // Visible indexes shifted so that they point into the comment list (leading items excluded)
        val visibleRange = previousState.visibleItemsIndexes?.let { range ->
            val offset = previousState.totalItemsCount - items.size
            // A range that ends before the first comment gives null, which always leads to a
            // scroll.
            if (range.last >= offset) IntRange((range.first - offset).coerceAtLeast(0), range.last - offset) else null
        }
        if (state.hasNext && visibleRange != null) {
            // subList's end is exclusive, hence last + 1.
            val visibleItems = items.subList(visibleRange.first, visibleRange.last + 1)
            // The comment is already on screen, no scrolling needed
            if (visibleItems.any { (it as? Comment)?.comment?.localId == state.timestamp }) return
        }
        // Sent when hasNext is false, no comment is visible, or the target is not among the
        // visible comments.
        viewModel.focusedEffectChannel.send(ScrollToComment(state.timestamp, state.position, state.isRefreshing))
    }

}
