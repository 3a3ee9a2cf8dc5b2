package app.comment.actions

// Events of the post page (the classes beside it, postscreen's, and the comment actions).
abstract class PostEvent
