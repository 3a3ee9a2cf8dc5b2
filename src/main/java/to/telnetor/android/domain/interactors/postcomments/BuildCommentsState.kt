/*
 * Turns stored comment entities and load state into the rows the list shows, and also returns the
 * bare comments. Comment rows come first, then rows from insertNonCommentsItems go between
 * neighbours, then top and bottom rows are added. A first-page load error replaces everything with
 * one error row.
 */
package to.telnetor.android.domain.interactors.postcomments

import commentdata.CommentWithEntity
import commentlist.CommentsListState
import commentlist.ListItem
import to.telnetor.android.data.db.entities.CommentChecks

internal fun PostCommentsListInteractor.buildCommentsState(
    entities: List<CommentWithEntity>,
    loadState: PostCommentsListInteractor.ListExtraState
): CommentsListState {

    // The error wins even when cached entities exist, and the comments come back empty.
    loadState.firstPageLoadError?.let {
        return CommentsListState(emptyList(), listOf(ListItem.Error(it)))
    }

    val comments = entities
        .map { ListItem.Comment(it, loadState.commentsOperationState[it.entity.id]) }
    val rowItems = comments.toMutableList<ListItem>()

    require(rowItems.all { it is ListItem.Comment })
    var i = 0
    while (i < rowItems.size) {
        val current = rowItems[i] as? ListItem.Comment
        if (current != null) {
            // The last comment gets null as its neighbour. Example: comments A, B with X inserted
            // after A give A, X, B, and i goes from 0 to 2.
            insertNonCommentsItems(loadState, current, rowItems.getOrNull(i + 1) as? ListItem.Comment)?.let {
                rowItems.add(i + 1, it)
                // пропустить вставленный плейсхолдер
                i += 1
            }
        }

        i += 1
    }

    // The top loader row is keyed by the first comment row.
    val loadTop: ListItem? = when {
        loadState.isLoadingTop -> ListItem.LoadingTop
        else -> (rowItems.firstOrNull() as? ListItem.Comment)
            ?.takeIf { !it.entry.entity.relations.isTopLoaded }
            ?.let { ListItem.LoadMoreTop(it.comment.id) }
    }
    loadTop?.let { rowItems.add(0, it) }

    // When no bottom load is running, the last comment row that fails CommentChecks.isLoaded
    // decides. If none qualifies, a placeholder is added unless the first page is loading.
    val loadBottom: ListItem? = when {
        loadState.isLoadingBottom -> ListItem.LoadingBottom
        else -> rowItems.findLast { it is ListItem.Comment && !CommentChecks.isLoaded(it.comment) }
            ?.let { it as? ListItem.Comment }
            ?.takeIf { !it.entry.entity.relations.isBottomLoaded }
            ?.let { ListItem.LoadMoreBottom(it.comment.id) }
            ?: when {
                else -> ListItem.Placeholder.takeIf { !loadState.isLoadingFirstPage }
            }
    }
    loadBottom?.let { rowItems.add(it) }

    return CommentsListState(comments, rowItems)
}
