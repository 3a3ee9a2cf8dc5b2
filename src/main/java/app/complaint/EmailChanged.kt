/*
 * Carries a new email value, which ComplaintStateUpdater copies into email.
 */
package app.complaint

import androidx.compose.ui.text.input.TextFieldValue

data class EmailChanged(val value: TextFieldValue) : FormEvent()
