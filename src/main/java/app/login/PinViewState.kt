/*
 * PIN entry state. Size defaults to 6, and the re-request time may be null.
 */
package app.login

import androidx.compose.ui.text.input.TextFieldValue

data class PinViewState(
    val pin: TextFieldValue,
    val size: Int = 6,
    val isProgress: Boolean,
    val wrongPin: Boolean,
    val timeForNextReRequest: Long?
)
