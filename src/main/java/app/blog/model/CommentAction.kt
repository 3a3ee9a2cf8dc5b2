package app.blog.model

// What the comment actions sheet offers for one comment.
enum class CommentAction { EDIT, DELETE, COMPLAIN, BLOCK_USER }
