package app.chat.message

import app.cache.entities.ChatEntity

/**
 * messageId holds a ChatEntity, not a numeric id.
 */
data class MessageData(
    val messageId: ChatEntity,
    val data: List<AttachMessagePlain>,
    val attaches: List<MessageAttachment>,
)
