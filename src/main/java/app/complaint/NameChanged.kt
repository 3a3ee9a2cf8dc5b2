package app.complaint

import androidx.compose.ui.text.input.TextFieldValue as u_2

/**
 * The name branch of ComplaintStateUpdater casts its event to this type.
 */
data class NameChanged(val value: u_2) : FormEvent()
