package app.profile

/**
 * Вызывает `unbindPayment` API с переданной строкой и возвращает результат.
 */
internal suspend fun ProfileRepository.fetchChannel(query: String) =
    appHolder.api().unbindPayment(query)
