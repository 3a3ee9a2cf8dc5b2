package postscreen

import app.comment.actions.CommentInputMode

/** The comment input shows a picker sheet (what to attach) instead of writing or replying. */
object PickerAction : CommentInputMode()
