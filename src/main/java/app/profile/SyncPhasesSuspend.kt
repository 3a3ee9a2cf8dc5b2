package app.profile

/**
 * Последовательно вызывает `refreshCurrentUser` и `refreshPaymentInfo`.
 */
internal suspend fun ProfileRepository.syncPhases() {
    refreshCurrentUser()
    // Runs only after refreshCurrentUser returns; an exception there skips it.
    refreshPaymentInfo()
}
