package app.profile

import java.util.Locale

/**
 * Передаёт язык локали пользователя в API.
 */
internal suspend fun ProfileRepository.updateLocale(locale: Locale) =
    appHolder.api().updateUserLocale(locale.language)
