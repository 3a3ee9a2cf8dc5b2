/*
 * Immutable snapshot of everything one chat list row shows, with counts, time and amounts already
 * formatted as strings so the UI only lays them out; photo is the only nullable field.
 */
package app.chat.list

import app.cache.entities.PhotoEntity
import app.photo.TextContainer
import app.subscriptions.state.AttachmentStat
import to.telnetor.android.ui.messages.components.MessageStatusViewState

data class ChatListItemViewState(
    val chatEntityId: Long,
    val id: Long,
    val photo: PhotoEntity?,
    val userIncomingName: String,
    val messageHeader: TextContainer,
    val messageBody: TextContainer,
    val time: String,
    val messagePrice: String,
    val messageDonation: String,
    val isDeleted: Boolean,
    val unreadCount: String,
    val messageStatus: MessageStatusViewState,
    val attachments: List<AttachmentStat>
)
