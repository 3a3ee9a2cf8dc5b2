package app.comment.actions

// Events of a post's comment list (the classes beside it).
sealed class CommentEvent
