package app.chat

import app.cache.entities.Message2

/**
 * The message must have a server ID; a null one throws NullPointerException.
 */
internal suspend fun ChatSyncRepository.markMessageRead(message: Message2) =
    telnetorApi.markMessageRead(message.serverId!!)
