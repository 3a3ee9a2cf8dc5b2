package app.chat

import app.cache.entities.Message
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * App-wide signal of chat messages received over the chats channel; ChatHandler emits each
 * message after it is stored.
 */
object MessageEventManager {
    val signal = MutableSharedFlow<Message>()
}
