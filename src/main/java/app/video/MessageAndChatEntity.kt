/*
 * Pairs a Message with a Chat; both values are required.
 */
package app.video

import app.cache.entities.Chat
import app.cache.entities.Message

data class MessageAndChatEntity(
    val message: Message,
    val chat: Chat,
)
