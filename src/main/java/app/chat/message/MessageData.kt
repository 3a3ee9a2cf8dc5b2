package app.chat.message

import app.cache.entities.ChatEntity
import app.messages.MessagePart

/**
 * messageId holds a ChatEntity, not a numeric id; attachments are the local ids of the upload
 * rows.
 */
data class MessageData(
    val messageId: ChatEntity,
    val data: List<MessagePart>,
    val attachments: List<Long>,
)
