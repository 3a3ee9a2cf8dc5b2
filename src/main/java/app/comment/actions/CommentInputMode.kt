package app.comment.actions

// What the comment input is doing besides writing a new comment: editing one (Edit) or replying
// to a user (ReplyToUser). The input state holds it as `context`, the screen reads it as
// `inputMode`.
abstract class CommentInputMode
