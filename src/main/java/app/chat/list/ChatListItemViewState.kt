package app.chat.list

import app.cache.entities.PhotoEntity
import app.collections.AnimatorList
import app.photo.TextContainer

/**
 * Display-ready row data; date, price, donation and unread are already strings, not numbers.
 */
data class ChatListItemViewState(
    val chatEntityId: Long,
    val userEntityId: Long,
    val avatar: PhotoEntity,
    val text: String,
    val line1: TextContainer,
    val line2: TextContainer,
    val date: String,
    val price: String,
    val donation: String,
    val isDeleted: Boolean,
    val unread: String,
    val messageState: MessageState,
    val attachmentsStat: AnimatorList<DecorationInfo>
)
