package app.complaint

import androidx.compose.ui.text.input.TextFieldValue as u_2

/**
 * The note branch of ComplaintStateUpdater casts its event to this type.
 */
data class NoteChanged(val value: u_2) : FormEvent()
