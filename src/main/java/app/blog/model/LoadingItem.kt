package app.blog.model

/** The comment list's row while its first page loads; it carries the error when that load failed. */
data class LoadingItem(val error: Throwable?) : CommentListItem()
