package app.donate2

import androidx.compose.ui.text.input.TextFieldValue

/**
 * Immutable; change it by passing a copy to setState.
 */
data class DonateMessageInputState(
    val textField: TextFieldValue,
    val messageTextBlocks: MessageTextBlocks,
    val isError: Boolean
)
