package app.profile

/**
 * Запрашивает текущего пользователя через API.
 */
internal suspend fun ProfileRepository.reloadUser() =
    appHolder.api().getCurrentUser()
