/*
 * Picks the extra row, if any, that follows a comment in the list. A top row goes before the next
 * comment when the current comment is not a reply and the next one has a parent server id. A
 * bottom row goes after a reply with a parent id when the list ends there or the next comment is
 * not a reply.
 */
package to.telnetor.android.domain.interactors.postcomments

import commentlist.CommentListItem
import app.blog.model.RepliesAnchor
import to.telnetor.android.data.db.entities.isReply

internal fun selectNonCommentsItem(
    listExtraState: PostCommentsListInteractor.ListExtraState,
    comment: CommentListItem.Comment,
    next: CommentListItem.Comment?
): CommentListItem? {
    val nextParentServerId = next?.entity?.parentServerId
    return if (!comment.entity.isReply() && next != null && nextParentServerId != null)
        // A loading row wins over a load-more row. The load-more anchor pairs the next comment's
        // id with its parent id.
        if (PostCommentsListInteractor.ListEdge.TOP in listExtraState.loadingEdges[next.entity.serverId].orEmpty())
            CommentListItem.Loading.Top(next.entity.serverId)
        else if (!next.data.comment.listInfo.isTopReached)
            CommentListItem.LoadMore.Top(RepliesAnchor(next.entity.serverId, nextParentServerId))
        else
            null
    else {
        val parentServerId = comment.entity.parentServerId
        // For example, a reply with parent 7 followed by nothing gets a bottom row keyed on its
        // own id, unless the bottom is already reached.
        if (parentServerId != null && (next == null || !next.entity.isReply()))
            if (PostCommentsListInteractor.ListEdge.BOTTOM in listExtraState.loadingEdges[comment.entity.serverId].orEmpty())
                CommentListItem.Loading.Bottom(comment.entity.serverId)
            else if (!comment.data.comment.listInfo.isBottomReached)
                CommentListItem.LoadMore.Bottom(RepliesAnchor(comment.entity.serverId, parentServerId))
            else
                null
        else
            null
    }
}
