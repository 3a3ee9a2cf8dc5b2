/*
 * Marks a message read on the server; a null serverId throws NullPointerException.
 */
package app.chat

import app.cache.entities.Message

internal suspend fun ChatSyncRepository.markMessageRead(message: Message) =
    telnetorApi.markMessageRead(message.serverId!!)
