package app.chat

/**
 * Fetches a dialog by its ID.
 */
internal suspend fun ChatSyncRepository.fetchDialogById(chatId: String) =
    telnetorApi.getDialog(chatId)
