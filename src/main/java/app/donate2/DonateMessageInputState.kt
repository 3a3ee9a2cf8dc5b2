/*
 * Immutable snapshot of the donation message input: field value, parsed parts, error flag.
 */
package app.donate2

import androidx.compose.ui.text.input.TextFieldValue
import app.messages.MessagePart

data class DonateMessageInputState(
    val textField: TextFieldValue,
    val messageTextBlocks: List<MessagePart>,
    val isError: Boolean
)
