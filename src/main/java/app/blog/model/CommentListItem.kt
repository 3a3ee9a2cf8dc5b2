package app.blog.model

// Common base of the comment-list anchors (CommentsAnchor, RepliesAnchor beside it).
abstract class CommentListItem
