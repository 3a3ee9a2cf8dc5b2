/*
 * Carries a new name value, which ComplaintStateUpdater copies into name.
 */
package app.complaint

import androidx.compose.ui.text.input.TextFieldValue

data class NameChanged(val value: TextFieldValue) : FormEvent()
