/*
 * Requests one message from the API by its server id, through the repository's API client.
 */
package app.chat

import app.cache.entities.Message
import retrofit2.Response
import to.telnetor.android.data.network.models.MessageResponse

class ChatFetchLambda(private val message: Message): suspend (ChatSyncRepository) -> Response<MessageResponse> {
    override suspend operator fun invoke(repository: ChatSyncRepository): Response<MessageResponse> {
        // Throws if the message has no serverId.
        return repository.telnetorApi.getMessage(message.serverId!!)
    }
}
