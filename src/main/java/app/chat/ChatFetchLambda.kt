package app.chat

import app.cache.entities.Message2

class ChatFetchLambda(private val message: Message2): suspend ChatSyncRepository.()->Any? {
    override suspend operator fun invoke(repository: ChatSyncRepository): GenericResponse<DtoMessage2> {
        // Throws NullPointerException when message.serverId is null, before any request.
        return repository.telnetorApi.getMessage(message.serverId!!)
    }
}
