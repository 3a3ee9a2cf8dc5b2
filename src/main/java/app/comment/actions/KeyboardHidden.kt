package app.comment.actions

/** The soft keyboard closed, so a pending request to show it is done. */
object KeyboardHidden : AttachEvent()
