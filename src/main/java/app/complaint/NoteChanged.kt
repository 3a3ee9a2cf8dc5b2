/*
 * Carries a new note value, which ComplaintStateUpdater copies into note.
 */
package app.complaint

import androidx.compose.ui.text.input.TextFieldValue

data class NoteChanged(val value: TextFieldValue) : FormEvent()
