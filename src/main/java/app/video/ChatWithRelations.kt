package app.video

import app.cache.entities.Blog
import app.cache.entities.Chat
import app.cache.entities.Message
import app.cache.entities.PhotoEntity
import app.cache.entities.User

/**
 * A chat with its user, the user's avatar, the chat's blog and its last message, as the chat DAO reads them in one join.
 */
data class ChatWithRelations(
    @JvmField val chat: Chat,
    @JvmField val user: User?,
    @JvmField val photo: PhotoEntity?,
    @JvmField val blog: Blog?,
    @JvmField val message: Message?,
)
