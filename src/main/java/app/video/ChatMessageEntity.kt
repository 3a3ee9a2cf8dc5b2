/*
 * Pairs a Message with its User, that user's avatar PhotoEntity and the isHeader flag, all
 * non-null.
 */
package app.video

import app.cache.entities.Message
import app.cache.entities.PhotoEntity
import app.cache.entities.User

data class ChatMessageEntity(
    val message: Message,
    val user: User,
    val avatar: PhotoEntity,
    val isHeader: Boolean
)
