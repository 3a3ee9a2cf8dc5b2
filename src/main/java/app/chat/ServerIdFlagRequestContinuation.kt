package app.chat

import app.cache.entities.Chat

/**
 * Deletes messages of the chat on the server, passing the boolean flag through
 * together with the chat's server ID.
 */
internal suspend fun ChatSyncRepository.deleteServerMessages(
    chat: Chat,
    flag: Boolean,
    messageIds: ArrayList<String>
) = telnetorApi.deleteMessages(chat.serverId!!, flag, messageIds)
