package app.profile

/**
 * Собирает поток сообщений пользовательского канала и обрабатывает каждое сообщение.
 */
internal suspend fun ProfileRepository.collectInputFlow() {
    // Messages are handled one at a time; this suspends until the flow completes.
    appHolder.userChannelProvider.get().inputFlow.collect { message ->
        handleUserUpdate(message)
    }
}
