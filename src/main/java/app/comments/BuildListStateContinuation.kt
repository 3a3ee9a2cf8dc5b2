/*
 * Builds the list the comments screen shows from stored comments and a ListExtraState snapshot.
 * Each entity becomes a Comment with its operation state, and a CommentItemMapper may slot an item
 * after each comment. Top and bottom markers are then picked from the loading flags and the edge
 * comments' meta.
 */
package app.comments

import app.blog.model.Comment
import app.blog.model.CommentListItem
import app.blog.model.CommentsBottom
import app.blog.model.CommentsEnd
import app.blog.model.CommentsTop
import app.blog.model.CommentsWithItems
import app.blog.model.LoadingBottom
import app.blog.model.LoadingItem
import app.blog.model.LoadingTop
import app.video.PostCommentCompositeEntity
import app.comments.mapping.CommentItemMapper
import com.bumptech.glide.c_2

/**
 * Creates [CommentsWithItems] from raw comments from DB.
 * All aux items such as error, loading, top and bottom stub are already in the list.
 */
class BuildListStateContinuation(
    private val viewModel: PostCommentsViewModel,
    private val comments: List<PostCommentCompositeEntity>,
    private val state: ListExtraState,
) {

    suspend operator fun invoke(): CommentsWithItems {
        if (state.firstPageLoadError != null) {
            // A first-page error wins over everything: the comments are dropped and the list is
            // just a LoadingItem carrying the error.
            return CommentsWithItems(emptyList(), listOf(LoadingItem(state.firstPageLoadError)))
        }

        val commentItems = comments.map { dbEntity ->
            Comment(
                entity = dbEntity,
                clickState = state.commentsOperationState[dbEntity.comment.id]
            )
        }

        val itemsWithLoadMore = ArrayList<CommentListItem>()
        itemsWithLoadMore.addAll(commentItems)
        val itemMapper = CommentItemMapper(5, state)
        require(itemsWithLoadMore.all { it is Comment })

        // the mapper may add an item after each comment; an added item is skipped
        var index = 0
        // next is read before inserting, so the mapper always sees two neighbouring comments, and
        // index jumps over what it added. Example: comments A, B, C, with X returned for A only,
        // give A, X, B, C, and the last call is mapper(C, null).
        while (index < itemsWithLoadMore.size) {
            val current = itemsWithLoadMore[index] as? Comment
            if (current != null) {
                val nextIndex = index + 1
                val next = itemsWithLoadMore.getOrNull(nextIndex) as? Comment
                val inserted = itemMapper(current, next)
                if (inserted != null) {
                    itemsWithLoadMore.add(nextIndex, inserted)
                    index = nextIndex
                }
            }
            index++
        }

        val top: CommentListItem? = if (state.isLoadingTop) {
            LoadingTop
        } else {
            val first = itemsWithLoadMore.firstOrNull() as? Comment
            if (first != null && !first.entity.comment.meta.isFirst) {
                CommentsTop(first.data.id)
            } else {
                null
            }
        }
        if (top != null) {
            itemsWithLoadMore.add(0, top)
        }

        val bottom: CommentListItem? = if (!state.isLoadingBottom) {
            // Comments matching the c_2.g0 check are passed over when picking the last one; with
            // no comments at all and the first page not loading, CommentsEnd is shown.
            val last = itemsWithLoadMore.lastOrNull { it is Comment && !c_2.g0(it.data) } as? Comment
            if (last != null && !last.entity.comment.meta.isLast) {
                CommentsBottom(last.data.id)
            } else if (!state.isLoadingFirstPage) {
                CommentsEnd
            } else {
                null
            }
        } else {
            LoadingBottom
        }
        if (bottom != null) {
            itemsWithLoadMore.add(bottom)
        }

        // The first value excludes mapper items and markers; the second is the whole display list.
        return CommentsWithItems(commentItems, itemsWithLoadMore)
    }
}
