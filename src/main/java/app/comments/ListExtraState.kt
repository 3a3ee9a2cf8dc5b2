package app.comments

import app.blog.model.CommentOperationState

// additional objects to show in the feed
data class ListExtraState(
    val isLoadingFirstPage: Boolean,
    val firstPageLoadError: Throwable?,
    val isLoadingTop: Boolean,
    val isLoadingBottom: Boolean,
    val repliesLoadServerIds: Map<Long, Boolean>,
    val commentsOperationState: Map<Long, CommentOperationState>,
)
