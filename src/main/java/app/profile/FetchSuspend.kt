package app.profile

/**
 * Загрузка платежных привязок через API.
 */
internal suspend fun ProfileRepository.fetchPaymentBinds() =
    appHolder.api().getPaymentBinds()
