/*
 * Immutable snapshot of the chat composer: message parts, text field and attachments.
 */
package app.chat3

import app.attachment.AttachmentsState
import app.ui6.AndroidTextField
import app.messages.MessagePart

data class ChatMessageInputState(
    val messageTextBlocks: List<MessagePart>,

    val textField: AndroidTextField,

    val attachments: AttachmentsState
)
