/*
 * Comment list item wrapping a cached comment entity with an optional operation state; deletion is
 * read from the comment's change flags.
 */
package app.blog.model

import app.cache.entities.ChangeFlag
import app.cache.entities.PostComment
import app.video.PostCommentCompositeEntity

data class Comment(
    val entity: PostCommentCompositeEntity,
    val operationState: CommentOperationState?
) : CommentListItem() {
    val comment: PostComment = this.entity.comment
    fun isDeleted(): Boolean {
        return this.comment.flags.contains(ChangeFlag.IS_DELETED)
    }
}
