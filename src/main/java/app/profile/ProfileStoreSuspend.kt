package app.profile

/**
 * Публикует текущий профиль в [profileEvents].
 */
internal suspend fun ProfileRepository.storeProfile() {
    // Unlike saveProfile, this does not restart profile sync.
    profileEvents.emit(profile)
}
