package app.comment.actions

/** The comment input's smile panel opens (focused) or closes. */
data class InputFocusChange(val focused: Boolean) : AttachEvent()
