/*
 * Holds the phone field's raw text with the VisualTransformation applied when it is shown.
 */
package app.login

import androidx.compose.ui.text.input.VisualTransformation

data class PhoneFieldValue(
    val text: String,
    val visualTransformation: VisualTransformation,
)
