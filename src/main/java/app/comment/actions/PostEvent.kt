package app.comment.actions

// Events of the post page (the classes beside it).
sealed class PostEvent
