package app.profile

/**
 * Отправляет событие в [pendingEvents].
 */
internal suspend fun ProfileRepository.notifyPending() {
    // Unit carries no data; only the event itself matters.
    pendingEvents.emit(Unit)
}
