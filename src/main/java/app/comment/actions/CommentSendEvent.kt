package app.comment.actions

/** Send the comment input: a new comment, a reply, or the edited comment. */
object CommentSendEvent : AttachEvent()
