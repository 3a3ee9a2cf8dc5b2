package app.comment.actions

/** Close the input's context panel: stop replying or editing. */
object DraftCancelEvent : AttachEvent()
