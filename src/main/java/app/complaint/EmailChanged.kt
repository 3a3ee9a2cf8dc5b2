package app.complaint

import androidx.compose.ui.text.input.TextFieldValue as u_2

/**
 * The email branch of ComplaintStateUpdater casts its event to this type.
 */
data class EmailChanged(val value: u_2) : FormEvent()
