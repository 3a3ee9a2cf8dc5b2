package app.sync3

import app.video.ChatWithRelations
import app.cache.entities.Message
import to.telnetor.android.domain.models.notifications.NotificationMessage

/**
 * Pairs a chat and its messages with a NotificationMessage list or failure.
 */
internal data class SyncItem(
    val chatComposite: ChatWithRelations,
    val messages: List<Message>,
    val result: Result<List<NotificationMessage>>
)
