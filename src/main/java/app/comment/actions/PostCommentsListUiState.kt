package app.comment.actions

import app.blog.model.Comment
import app.blog.model.CommentsWithItems

/** Комменты для отображения в посте. */
data class PostCommentsListUiState(
    val listState: CommentsWithItems,
    val commentsUiState: Map<Comment, PostCommentUiState>
) {
    /** The comments and the list's rows (the name the post screen reads them by). */
    val comments: CommentsWithItems get() = listState
}
