package app.comment.actions

// Events of the comment input's attachments (the classes beside it).
sealed class AttachEvent {
    /** The input's cursor or selection moved: only the selection of the current text changes. */
    data class Selection(val selStart: Int, val selEnd: Int) : AttachEvent()
}
