package app.chat

import app.cache.entities.Chat

/**
 * Fetches the dialog of a chat by the chat's server ID.
 */
internal suspend fun ChatSyncRepository.fetchDialogForChat(chat: Chat) =
    telnetorApi.getDialog(chat.serverId!!)
