/*
 * Requests the chat with a user by server ID; a null serverId throws.
 */
package app.chat

import app.cache.entities.User

internal suspend fun ChatSyncRepository.fetchChatWithUser(user: User) =
    telnetorApi.getChatWithUser(user.serverId!!)
