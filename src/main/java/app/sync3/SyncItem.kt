package app.sync3

import app.video.ChatWithRelations
import app.cache.entities.Message2 as Message
import to.telnetor.android.domain.models.notifications.NotificationMessage as MessageModel

/**
 * Pairs a chat and its messages with a MessageModel list or failure.
 */
internal data class SyncItem(
    val chatComposite: ChatWithRelations,
    val messages: List<Message>,
    val result: Result<List<MessageModel>>
)
