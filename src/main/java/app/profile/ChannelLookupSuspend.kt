package app.profile

/**
 * Вызывает `updateUserName` API с переданной строкой и возвращает результат.
 */
internal suspend fun ProfileRepository.lookupChannel(query: String) =
    appHolder.api().updateUserName(query)
