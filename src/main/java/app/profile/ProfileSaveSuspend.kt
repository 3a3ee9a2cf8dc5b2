package app.profile

/**
 * Публикует текущий профиль в [profileEvents], затем вызывает `restartProfileSync`.
 */
internal suspend fun ProfileRepository.saveProfile() {
    profileEvents.emit(profile)
    // Sync restarts only after the emit call returns.
    restartProfileSync()
}
