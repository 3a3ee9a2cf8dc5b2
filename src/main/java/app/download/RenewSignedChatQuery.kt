/*
 * Refetches a chat's dialog by its server id, throwing IllegalStateException when that id is null.
 */
package app.download

import app.cache.entities.Chat
import to.telnetor.android.audioplayer.DownloadService

private suspend fun DownloadService.renewSignedChatQuery(chat: Chat): Response<DialogResponseModel> {
    val api = telnetorApi
    val chatServerId = chat.serverId
        ?: error("Renew signed query by message fail - chat server id null")
    return api.getDialog(chatServerId)
}
