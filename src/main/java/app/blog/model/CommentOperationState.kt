package app.blog.model

// A comment request in flight: being deleted, or a deleted comment being restored.
enum class CommentOperationState { DELETING, RESTORING_DELETED }
