package app.comment.actions

// Events of the comment input's attachments (the classes beside it).
sealed class AttachEvent
